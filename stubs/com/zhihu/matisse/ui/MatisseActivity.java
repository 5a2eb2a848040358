// Stand-in for Matisse's image picker screen (com.zhihu.matisse, which no registry reachable here
// serves): hands the choice to the system's content picker and answers with the chosen images.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.entity.SelectionSpecHolder;

import java.util.ArrayList;

/**
 * Answers RESULT_OK with the chosen images' content URIs as the ArrayList<Uri> extra
 * "extra_result_selection" (Matisse's result key), or RESULT_CANCELED when nothing was chosen.
 */
public class MatisseActivity extends Activity {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SelectionSpec spec = SelectionSpecHolder.INSTANCE;
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            if (spec.mimeTypes != null && !spec.mimeTypes.isEmpty()) {
                ArrayList<String> types = new ArrayList<>();
                for (MimeType type : spec.mimeTypes) {
                    types.add(type.toString());
                }
                pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
            }
            // Only "more than one or not" reaches the system picker, which sets no upper count;
            // Matisse's own screen stops the selection once maxSelectable images are chosen.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable != 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<Uri> selection = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    selection.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                selection.add(data.getData());
            }
        }
        if (selection.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            // Only the URI list is answered; Matisse also answers the chosen files' paths under
            // "extra_result_selection_path".
            result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, selection);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
