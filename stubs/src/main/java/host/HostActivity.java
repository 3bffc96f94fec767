// Host stand-in: the activity holding a page.
package host;

import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.tiecode.plugin.action.page.code.CodeBodyPageAction;

public class HostActivity extends AppCompatActivity {
  private CodeBodyPageAction page;

  public void load(CodeBodyPageAction page) {
    this.page = page;
    page.attach(this);
    page.onCreate();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    page.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onDestroy() {
    page.onExit();
    super.onDestroy();
  }
}
