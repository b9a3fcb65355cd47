#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after the AARs are copied into target/aars (and the
# test-only ones into target/test-aars). It unpacks each AAR, puts the classes of its jars into
# target/classes (target/test-classes for the test-only ones), links the app's resources with
# those of the AARs through aapt, writes R.java for the app and for each AAR's package, and writes
# the config through which Robolectric loads the linked app. $1 is the build folder (target).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
target=${1:-$root/target}
out=$target/generated-sources/r
rm -rf "$target/aar-unpacked" "$out"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$out"

unpack() { # $1 = AAR, $2 = folder for its classes; prints the AAR's folder
    local dir=$target/aar-unpacked/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' > /dev/null 2>&1 || true
    done
    echo "$dir"
}

res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"

generated=$(find "$out" -name R.java | head -n 1)
mv "$generated" "$target/R.java"
rm -rf "${out:?}"/*
for pkg in com.zenrafen.personaldiary "${packages[@]}"; do
    mkdir -p "$out/${pkg//.//}"
    sed "s/^package .*;/package $pkg;/" "$target/R.java" > "$out/${pkg//.//}/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.zenrafen.personaldiary
PROPS
