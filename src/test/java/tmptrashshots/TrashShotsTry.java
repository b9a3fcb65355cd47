package tmptrashshots;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrafen.personaldiary.R;
import com.zenrafen.personaldiary.activities.ShowTrashNotesActivity;
import com.zenrafen.personaldiary.activities.TrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import app.diary.db.AppPrefs;
import app.diary.db.DiaryDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrashShotsTry {
    Context context = RuntimeEnvironment.getApplication();

    static void shot(View root, String name, int w, int h) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/trash-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void idle() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    void fill() {
        DiaryDatabaseHelper db = new DiaryDatabaseHelper(context);
        db.insertFolder("Trips", "f1");
        db.insertNote("rome", "Colosseum and <b>forum</b>", "f1", "05-03-2024 09:30", "u1");
        db.insertNote("paris", "Louvre", "f1", "06-03-2024 09:30", "u2");
        db.insertFolder("Ideas", "f2");
        db.insertNote("app", "A <b>diary</b> app with a trash", "f2", "07-03-2024 09:30", "u3");
        db.deleteNote(db.getNotesInFolder("f2").get(0).getId());
        db.deleteFolder("f1");
    }

    @Test
    public void shots() throws Exception {
        fill();
        TrashActivity a = Robolectric.buildActivity(TrashActivity.class).setup().get();
        idle();
        shot(a.getWindow().getDecorView(), "trash", 1080, 1920);
        shot(a.getWindow().getDecorView(), "trash", 1080, 1920);
        RecyclerView folders = a.findViewById(R.id.recyclerView);
        folders.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        shot(sheet.getWindow().getDecorView(), "sheet", 1080, 600);
        sheet.dismiss();
        // swipe state: show background by translating foreground
        View fg = folders.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_foreground);
        fg.setTranslationX(300);
        shot(a.getWindow().getDecorView(), "trash_swiping", 1080, 1920);
        fg.setTranslationX(0);
        a.findViewById(R.id.ll_clear_trash).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        shot(confirm.getWindow().getDecorView(), "confirm", 1080, 700);
        confirm.findViewById(R.id.btn_yes).performClick();
        idle();
        shot(a.getWindow().getDecorView(), "trash_empty", 1080, 1920);

        fill();
        AppPrefs.setNightMode(true, context);
        AppPrefs.setDateStyle(3, context);
        Intent i = new Intent(context, ShowTrashNotesActivity.class).putExtra("folder_id", "f1").putExtra("folder_name", "Trips");
        ShowTrashNotesActivity s = Robolectric.buildActivity(ShowTrashNotesActivity.class, i).setup().get();
        idle();
        shot(s.getWindow().getDecorView(), "trash_notes_night", 1080, 1920);
        shot(s.getWindow().getDecorView(), "trash_notes_night", 1080, 1920);
        s.findViewById(R.id.iv_delete).performClick();
        idle();
        shot(s.getWindow().getDecorView(), "trash_notes_empty", 1080, 1920);
    }
}
