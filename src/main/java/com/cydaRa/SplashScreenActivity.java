/*
 * Splash screen that, when the unpacked content folder is missing, downloads a zip archive,
 * extracts it and then opens HomeActivity; when the folder is present it just waits three seconds
 * before opening HomeActivity. Control runs from onCreate through the storage-permission check (or
 * its callback) into executeDownload, then the downloadZipFile task, then unzipfile and UnZipTask.
 * The tasks report back through shared fields: result carries the download outcome and
 * downloadedSize carries the progress. Leaving while a download is running sets result code 900.
 */
package com.cydaRa;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvimex.Application.CommonUtility;
import com.dorvimex.Unzip.UnzipUtil;
import com.dorvimex.Utils.Constants;
import com.dorvimex.Utils.FontStyle;
import com.dorvimex.Utils.Utils;
import com.dorvimex.db.DatabaseHelper;
import com.dorvimex.error.report.AndroidLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SplashScreenActivity extends CommonUtility
{
    private static String TAG = SplashScreenActivity.class.getName();
    private ProgressBar progressBar;
    /**
     * Running byte count written by the download worker thread and read by the progress runnables
     * posted to the UI thread.
     */
    private int downloadedSize = 0;
    /**
     * Created once in onCreate. An AsyncTask can be executed only once, so executeDownload must
     * start it at most once per activity instance.
     */
    private downloadZipFile asyntaskDownloadZip;
    private RelativeLayout rel_progress;
    /**
     * Locale.US keeps the decimal separator a dot. In a locale that uses commas, the formatted
     * text would otherwise fail Double.parseDouble in executeDownload.
     */
    private DecimalFormat outputFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
    /**
     * Set by downloadZipFile.doInBackground to "true" or "false". Its onPostExecute reads it,
     * because doInBackground itself always returns null.
     */
    private String result = "";
    /**
     * True when the unpacked content folder did not exist at startup. It decides between
     * downloading and the timed splash, and whether Back asks for confirmation.
     */
    boolean isDownload;
    private DatabaseHelper databaseHelper;
    private ProgressDialog progressDialog;
    private TextView mProgressFraction;
    private TextView mProgressPercent;
    /**
     * Request code passed with the storage permission request.
     */
    final static int REQUEST_CODE = 100;
    String app_pkg_name = "com.cydaRa";
    int UNINSTALL_REQUEST_CODE = 1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the worker thread. AsyncTask then skips onPostExecute, so no
        // extraction or dialog follows once the activity is gone.
        if (asyntaskDownloadZip != null && asyntaskDownloadZip.getStatus() != AsyncTask.Status.FINISHED && !asyntaskDownloadZip.isCancelled()) {
            AndroidLog.e(TAG, "onDestroy called");
            setResult(900);
            asyntaskDownloadZip.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        // Removes the old content folders before anything else. executeDownload removes them again
        // before a download starts.
        deleteOldDirectory();
        asyntaskDownloadZip = new downloadZipFile();
        rel_progress = (RelativeLayout) findViewById(R.id.rel_progress);
        rel_progress.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressFraction = (TextView) findViewById(R.id.progressAsFraction);
        mProgressFraction.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
        mProgressPercent = (TextView) findViewById(R.id.progressAsPercentage);
        mProgressPercent.setTypeface(FontStyle.SetCustomFont(Constants.verTtf, this));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen size is written into static fields of Constants rather than kept on this
        // activity.
        Constants.device_height = displayMetrics.heightPixels;
        Constants.device_width = displayMetrics.widthPixels;

        AndroidLog.i(TAG, "Width : " + Constants.device_width);
        AndroidLog.i(TAG, "Height : " + Constants.device_height);

        try {
            databaseHelper = new DatabaseHelper(getApplicationContext());
            databaseHelper.createDataBase();
        } catch (Exception e) {
            // A database setup failure is only printed, and startup continues.
            e.printStackTrace();
        }
        // The content is downloaded once, when its folder is not there yet; both paths wait for
        // the storage permission, whose answer onRequestPermissionsResult handles the same way.
        isDownload = !new File(Constants.unzipLocation).exists();
        // On API 23 and above, a missing permission triggers a request and returns false. The flow
        // then resumes in onRequestPermissionsResult.
        if (isStoragePermissionGranted()) {
            if (isDownload)
                executeDownload();
            else
                startSplashScreen();
        }
    }

    /**
     * Timer runs the task on its own background thread after 3000 ms. That thread starts
     * HomeActivity and finishes this activity.
     */
    private void startSplashScreen() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 3000);
    }

    public void unzipfile() throws IOException {
        // The dialog cannot be cancelled by the user. It is dismissed in UnZipTask.onPostExecute.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The first argument is the downloaded archive path and the second the extraction folder.
        new UnZipTask().execute(Constants.StorezipFileLocation, Constants.unzipLocation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The confirmation dialog is shown only while isDownload is set, and then the key is
            // consumed; otherwise it goes to super.
            if (isDownload) {
                final AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).create();
                dialog.setTitle("Alert!");
                dialog.setMessage("Are you sure want to exit?");
                dialog.setCancelable(false);
                dialog.setButton("Yes", (dialogInterface, which) -> {

                    dialog.dismiss();
                    if (asyntaskDownloadZip != null && asyntaskDownloadZip.getStatus() != AsyncTask.Status.FINISHED) {
                        asyntaskDownloadZip.cancel(true);
                    }
                    // Result code 900 matches the one onDestroy sets when a running download is
                    // abandoned.
                    setResult(900);
                    finish();
                });

                dialog.setButton2("No", (dialogInterface, which) -> dialog.dismiss());

                dialog.show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Extracts the archive off the UI thread and returns false on any exception. This covers
     * unsafe entry paths and folders that cannot be created.
     */
    private class UnZipTask extends AsyncTask<String, Void, Boolean> {
        @SuppressWarnings("rawtypes")
        @Override
        protected Boolean doInBackground(String... params) {
            String filePath = params[0];
            String destinationPath = params[1];
            File archive = new File(filePath);
            try {
                ZipFile zipfile = new ZipFile(archive);
                // Each entry is checked against the target folder and gets its folders created
                // before UnzipUtil extracts the archive.
                for (Enumeration e = zipfile.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry) e.nextElement();
                    unzipEntry(zipfile, entry, destinationPath);
                }
                zipfile.close();
                // Unzip Files
                UnzipUtil unzipUtil = new UnzipUtil(Constants.StorezipFileLocation, Constants.unzipLocation);
                unzipUtil.unzip();
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog != null) progressDialog.dismiss();
            // The archive is deleted whether or not extraction succeeded.
            File file = new File(Constants.StorezipFileLocation);
            if (file.exists()) {
                boolean deleted = file.delete();
                AndroidLog.e(TAG, "Zip Delete=> " + deleted);
            }
            // A failed extraction removes what was written, so the next start downloads again.
            if (!result) {
                deleteDirectory(new File(Constants.unzipLocation));
                dialog_message(getString(R.string.str_download_error), SplashScreenActivity.this);
                return;
            }
            Intent i = new Intent(SplashScreenActivity.this, HomeActivity.class);
            startActivity(i);
            finish();
        }

        /**
         * For a directory entry, only the folder is created. For a file entry, the missing parent
         * folders are created first.
         */
        private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {

            if (entry.isDirectory()) {
                createDir(resolveEntry(outputDir, entry));
                return;
            }

            File outputFile = resolveEntry(outputDir, entry);
            if (!outputFile.getParentFile().exists()) {
                createDir(outputFile.getParentFile());
            }

            AndroidLog.v(TAG, "Extracting: " + entry);
            BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        }

        /**
         * Resolves the entry under outputDir and rejects any path that escapes it after
         * canonicalisation. With outputDir "/data/out", an entry named "../x" resolves to
         * "/data/x" and throws. The trailing separator on the prefix stops "/data/outside" from
         * passing as a child of "/data/out".
         */
        private File resolveEntry(String outputDir, ZipEntry entry) throws IOException {
            File outputFile = new File(outputDir, entry.getName());
            String basePath = new File(outputDir).getCanonicalPath();
            String targetPath = outputFile.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            return outputFile;
        }

        /**
         * A mkdirs failure becomes a RuntimeException, which doInBackground's catch turns into
         * false.
         */
        private void createDir(File dir) {
            if (dir.exists()) {
                return;
            }
            if (!dir.mkdirs()) {
                throw new RuntimeException("Can not create dir " + dir);
            }
        }

    }

    /**
     * Deletes children depth-first and returns only whether the top directory itself was deleted.
     * It returns false when the directory does not exist. When listFiles gives null, it returns
     * true without deleting anything.
     */
    public static boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (null == files) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (directory.delete());
    }

    /**
     * Streams the URL into the local zip path, updating the progress bar and labels on the UI
     * thread after each read.
     */
    public class downloadZipFile extends AsyncTask<String, String, String> {
        long data;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rel_progress.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                data = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(Constants.StorezipFileLocation);

                byte[] buffer = new byte[1024];
                data = connection.getContentLength();

                // The bar's maximum is the reported content length, cast to int.
                runOnUiThread(() -> progressBar.setMax((int) data));
                int count;
                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                    downloadedSize += count;
                    runOnUiThread(() -> {

                        progressBar.setProgress(downloadedSize);
                        // For example, data = 10,485,760 and downloadedSize = 5,242,880 give per =
                        // 50, currentKb = 5120 and filekb = 10240, shown as "5.0MB / 10.0MB
                        // (50%)". downloadedSize / 1024 and data / 1024 are integer divisions, so
                        // the kilobyte values drop their fractions before any float arithmetic.
                        float per = ((float) downloadedSize / data) * 100;
                        float currentKb = downloadedSize / 1024;
                        float filekb = data / 1024;
                        mProgressFraction.setText("Downloaded" + "  " + String.format("%.1f", currentKb / 1024) +
                                "MB / " + String.format("%.1f", filekb / 1024) + "MB ");
                        mProgressPercent.setText("(" + (int) per + "%)");
                    });
                }
                output.close();
                input.close();
                result = "true";
            } catch (Exception e) {
                // Any failure, including an interrupt from cancel(true), lands here and marks the
                // download as failed.
                result = "false";
                AndroidLog.e(TAG, e.getMessage());
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            AndroidLog.d(TAG, "onProgressUpdate : " + progress[0]);
        }

        @Override
        protected void onPostExecute(String file_url) {
            progressBar.setVisibility(View.VISIBLE);
            // Success hands off to extraction. Failure shows an error whose OK button finishes the
            // activity.
            if (result.equalsIgnoreCase("true")) {
                try {
                    unzipfile();
                } catch (IOException e) {
                    AndroidLog.e(TAG, e.getMessage());
                }
            } else {
                final AlertDialog alertDialog = new AlertDialog.Builder(SplashScreenActivity.this, R.style.MyAlertDialogStyle).create();
                alertDialog.setTitle("Alert!");
                alertDialog.setMessage(getString(R.string.str_download_error));
                alertDialog.setCancelable(false);
                alertDialog.setButton(SplashScreenActivity.this.getString(R.string.ok), (dialog, which) -> {
                    alertDialog.dismiss();
                    finish();
                });
                alertDialog.show();
            }
        }
    }

    private void executeDownload() {
        // Continues only if the free space reported by getInternalFreeSpace is at least 50; the
        // log labels that figure in MB. For example, 123.456 is formatted as "123.46" and parsed
        // back to 123.46.
        if (Double.parseDouble(outputFormat.format(Utils.SDMemory.getInternalFreeSpace())) >= 50) {
            AndroidLog.i(TAG, "SD CARD-Free MB : " + outputFormat.format(Utils.SDMemory.getInternalFreeSpace()));
            deleteOldDirectory();
            // With no connection, an alert is shown and no download starts.
            if (isOnline())
                asyntaskDownloadZip.execute(Constants.BaseUrlLarge);
            else {
                dialog_message(getString(R.string.InternetConnection), this);
            }
        } else {
            dialog_message(getString(R.string.SizeAlert), this);
        }
    }

    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                AndroidLog.v(TAG, "Permission is granted");
                return true;
            } else {
                AndroidLog.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                return false;
            }
        } else {
            // Below API 23 no runtime request is made; a mounted SD card counts as granted.
            if (isSDCardMounted()) {
                AndroidLog.v(TAG, "Permission is granted");
                return true;
            } else {
                dialog_message(getString(R.string.SdcardAlert), SplashScreenActivity.this);
                return false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as on an interrupted request, leaves the activity waiting. The
        // request code is not checked, and only the first result is used.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AndroidLog.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                if (isDownload)
                    executeDownload();
                else {
                    startSplashScreen();
                }
            } else {
                // Denial closes the splash screen without downloading or opening HomeActivity.
                finish();
            }
        }
    }

    /**
     * Removes each of the nine folders Directory_OLD to Directory_OLD_8 in turn. Missing folders
     * are passed over, since deleteDirectory only tries the final delete on them.
     */
    private void deleteOldDirectory() {
        deleteDirectory(new File(Constants.Directory_OLD));
        AndroidLog.e(TAG, "Delete old Directory");
        deleteDirectory(new File(Constants.Directory_OLD_1));
        AndroidLog.e(TAG, "Delete old Directory 1");
        deleteDirectory(new File(Constants.Directory_OLD_2));
        AndroidLog.e(TAG, "Delete old Directory 2");
        deleteDirectory(new File(Constants.Directory_OLD_3));
        AndroidLog.e(TAG, "Delete old Directory 3");
        deleteDirectory(new File(Constants.Directory_OLD_4));
        AndroidLog.e(TAG, "Delete old Directory 4");
        deleteDirectory(new File(Constants.Directory_OLD_5));
        AndroidLog.e(TAG, "Delete old Directory 5");
        deleteDirectory(new File(Constants.Directory_OLD_6));
        AndroidLog.e(TAG, "Delete old Directory 6");
        deleteDirectory(new File(Constants.Directory_OLD_7));
        AndroidLog.e(TAG, "Delete old Directory 7");
        deleteDirectory(new File(Constants.Directory_OLD_8));
        AndroidLog.e(TAG, "Delete old Directory 8");
    }
}
