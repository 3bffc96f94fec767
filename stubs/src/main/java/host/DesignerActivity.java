// Host stand-in: the visual layout designer, as a text field.
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.*;

public class DesignerActivity extends Activity {
  @Override
  protected void onCreate(Bundle state) {
    super.onCreate(state);
    LinearLayout box = new LinearLayout(this);
    box.setOrientation(LinearLayout.VERTICAL);
    EditText text = new EditText(this);
    text.setText(getIntent().getStringExtra("tly"));
    Button done = new Button(this);
    done.setText("完成");
    done.setOnClickListener(v -> {
      setResult(RESULT_OK, new Intent().putExtra("tly", text.getText().toString()));
      finish();
    });
    box.addView(text);
    box.addView(done);
    setContentView(box);
  }
}
