/*
 * Checks that content a keyboard commits through a ReceiveContentConnection, which wraps the edit
 * text's own input connection, is handed to the view's receive-content listener with its URI
 * unchanged.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ReceiveContentConnectionTest {
    @Test
    public void contentCommittedByTheKeyboardReachesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppCompatEditText field = new AppCompatEditText(activity);
        List<Uri> received = new ArrayList<>();
        // The listener accepts image types only and records the URI of the first clip item.
        // Returning null tells the platform that the whole payload was consumed.
        field.setOnReceiveContentListener(new String[]{"image/*"}, (view, payload) -> {
            received.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        ReceiveContentConnection connection = new ReceiveContentConnection(field.onCreateInputConnection(new EditorInfo()), field);
        Uri image = Uri.parse("content://keyboard/sticker.png");
        InputContentInfo info = new InputContentInfo(image, new ClipDescription("sticker", new String[]{"image/png"}));
        assertTrue(connection.commitContent(info, 0, null));
        assertEquals(1, received.size());
        assertEquals(image, received.get(0));
    }
}
