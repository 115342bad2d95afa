/*
 * Shows a crash screen started with a crash-log JSON string and an optional intent to continue
 * with. Report parses the log into an ErrorReport, hands it to the crash reporter and shows a
 * dialog. That dialog's Continue button and the Skip button both start the continue intent if
 * present, clear the stored crash log and finish.
 */
package net.obtatia.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.obtatia.common.http.CrashReporter;
import net.obtatia.model.item.ErrorReport;

/**
 * Shows dialog of crash report.
 */
public class CrashReporterActivity
    extends BaseActivity {

  private final AppPreferences preferences = BaseApp.getComponents().getPreferences();
  private Intent continueIntent;
  private String crashLog;
  private final CrashReporter reporter = BaseApp.getComponents().getCrashReporter();

  private void sendReport() {
    try {
      // If the log is not valid JSON, the stack trace is printed and nothing is sent, but the
      // dialog below is still shown.
      final ErrorReport report = ErrorReport.fromJSON(new org.json.JSONObject(crashLog));
      reporter.reportCrash(report);
    } catch (org.json.JSONException e) {
      e.printStackTrace();
    }
    new AlertDialog.Builder(this)
        .setTitle(R.string.crash_reporter_title)
        .setMessage(R.string.crash_reporter_message)
        .setPositiveButton(R.string.continue_, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            continueApp();
          }
        })
        .show();
  }

  private void continueApp() {
    if (continueIntent != null) {
      startActivity(continueIntent);
    }
    // Removes the crash_log preference key on both the skip path and the report path.
    preferences.clearCrashLog();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    continueIntent = getIntent().getParcelableExtra("continue_intent");
    crashLog = getIntent().getStringExtra("crash_log");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.crash_reporter_activity);
    findViewById(R.id.button_report).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        sendReport();
      }
    });
    findViewById(R.id.button_skip).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        continueApp();
      }
    });
  }
}
