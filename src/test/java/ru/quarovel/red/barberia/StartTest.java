/*
 * Starts the home screen with no stored user and checks that it opens on the entrance tab. It then
 * prints every visible non-empty text to standard output and renders the whole window into a PNG
 * file. printTexts walks the view tree depth-first, so the texts come out in child order.
 */
package ru.quarovel.red.barberia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ru.quarovel.red.barberia.ui.home.EntranceFragment;
import ru.quarovel.red.barberia.ui.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start: also the README's start command, which prints the screen's texts and a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    /**
     * Recurses into every child but prints only TextViews, buttons included as subclasses, that
     * are shown and hold text.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("screen: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }

    @Test
    public void withoutUserStartsOnTheEntrance() throws Exception {
        HomeActivity activity = startHome();
        assertEquals(R.id.action_my_services,
                ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntranceFragment);

        // Waits for the background image to load so that it appears in the screenshot.
        await(() -> ((ImageView) activity.findViewById(R.id.iv_bg)).getDrawable() != null);
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The bitmap takes the decor view's laid-out size; drawing real pixels relies on the
        // native graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // the stream cannot be opened.
        File file = new File("target", "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
