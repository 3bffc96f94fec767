// Host stand-in.
package com.tiecode.develop.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.*;
import java.util.*;

public class BottomListDialog extends Dialog {
  private final ListView list;

  public BottomListDialog(Context context) {
    super(context);
    list = new ListView(context);
    list.setId(android.R.id.list);
    setContentView(list);
  }

  public BottomListDialog builder() {
    return this;
  }

  public void setContentItems(String[] items, AdapterView.OnItemClickListener listener) {
    setContentItems(Arrays.asList(items), listener);
  }

  public void setContentItems(List<String> items, AdapterView.OnItemClickListener listener) {
    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
    list.setOnItemClickListener(listener);
    show();
  }
}
