/*
 * Checks that TDRSender turns each call into a broadcast aimed at the package given to onContext.
 * setUp binds it to the application with some.debugger. Each test sends one message and reads the
 * first recorded broadcast for its action, target package and extras.
 */
package tdr.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TDRSenderTest {
   private Intent sent(String action) {
      Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
      // Joining action and package gives one assertion whose failure message shows both values.
      assertEquals(action + " some.debugger", intent.getAction() + " " + intent.getPackage());
      return intent;
   }

   @org.junit.Before
   public void setUp() {
      TDRSender.onContext(RuntimeEnvironment.getApplication(), "some.debugger");
   }

   @Test
   public void sendsLogLine() {
      TDRSender.sendLogcatLine("I/app: started");
      assertEquals("I/app: started", sent("com.tiecode.LOGCAT").getStringExtra("log_line"));
   }

   @Test
   public void sendsCrashWithCauseChain() {
      TDRSender.sendCrash(new RuntimeException("outer", new IllegalStateException("inner")));
      // The cause chain must come through the extra intact, so the inner exception's message is
      // checked.
      assertEquals("inner", ((Throwable) sent("com.tiecode.CRASH").getSerializableExtra("crash")).getCause().getMessage());
   }

   @Test
   public void sendsMemoryFigures() {
      TDRSender.sendMemoryInfo(300, 20, 512);
      Intent intent = sent("com.tiecode.MEMORY");
      assertEquals(300, intent.getLongExtra("memory_heap", 0));
      assertEquals(20, intent.getLongExtra("memory_free", 0));
      assertEquals(512, intent.getLongExtra("memory_rss", 0));
   }
}
