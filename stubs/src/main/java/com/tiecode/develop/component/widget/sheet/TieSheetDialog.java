// Host stand-in.
package com.tiecode.develop.component.widget.sheet;

import android.app.*;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import com.tiecode.develop.component.widget.selector.file.FileItem;

public class TieSheetDialog extends DialogFragment {
  private final FilePathSelectSheet sheet;

  public TieSheetDialog(FilePathSelectSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public Dialog onCreateDialog(Bundle state) {
    return new AlertDialog.Builder(getActivity()).setTitle(sheet.title)
        .setItems(sheet.paths, (dialog, which) -> sheet.listener.accept(new FileItem(sheet.paths[which]))).create();
  }
}
