/*
 * Gathers helpers for network and storage checks, image loading from assets or the file system,
 * email sharing, alert dialogs, the app version and recursive deletion. Most methods take the
 * Context or path they need as a parameter, but isOnline, getBitmapFromAssets, dialog_message and
 * dialog_OkCancel rely on this class being an Activity, because they call getSystemService,
 * getAssets or finish on the instance itself. getDefaultOptions supplies the shared decode
 * settings that both sampled image loaders start from. Failures are mostly printed and turned into
 * null or partial results rather than thrown.
 */
package com.dorvimex.Application;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;

import com.dorvimex.error.report.AndroidLog;
import com.cydaRa.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CommonUtility extends Activity {
    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network, as in airplane mode, gives false.
     */
    public boolean isOnline() {

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting() && connMgr.getActiveNetworkInfo().isAvailable()
                && connMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * MEDIA_MOUNTED means mounted read-write, so a read-only card gives false.
     */
    public boolean isSDCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /***************** send mail******************/
    public void SendEmail(Context cont,String email,String subject,Spanned spanned,List<String> filePath){
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT,spanned);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // At most two attachments are sent: for five paths only indices 0 and 1 are added, while
        // for zero, one or two paths every path is added.
        if(filePath.size() > 2 ) {
            for (int i = 0; i <2; i++) {
                uris.add(Uri.fromFile(new File(filePath.get(i))));
            }
        }else{
            for (int i = 0; i <filePath.size(); i++) {
                uris.add(Uri.fromFile(new File(filePath.get(i))));
            }
        }
        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        cont.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

    /******************* my folder image gallary***********************/
    public  ArrayList<Bitmap> getFileFromAsset(String path,Context con){
        ArrayList<Bitmap> myAssetsImage=new ArrayList<Bitmap>();
        AssetManager assetManager = con.getAssets();
        InputStream istr=null;
        try {
            String dirname="Dorvimex";
            // Names come from listing path but are opened under the Dorvimex folder, so both folders
            // must hold the same file names. An IOException ends the loop and returns the bitmaps
            // read so far.
            String[] fileList = assetManager.list(path);
            for (String file : fileList) {
                istr = assetManager.open(dirname+"/"+file);
                Bitmap bitmap = BitmapFactory.decodeStream(istr);
                myAssetsImage.add(bitmap);
                istr.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return myAssetsImage;

    }

    /**
     * Decodes every entry of the folder at full size. A missing folder makes listFiles return
     * null, and the resulting exception is caught, so the list comes back empty.
     */
    public ArrayList<Bitmap> GetImagesSDCard(String folderName) {
        ArrayList<Bitmap> files = new ArrayList<Bitmap>();
        try {
            File baseDir = new File(folderName);
            File[] imageFiles = baseDir.listFiles();
            AndroidLog.i("Images Count==",""+imageFiles.length);
            for (File imageFile : imageFiles) {
                files.add(BitmapFactory.decodeFile(imageFile.getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Returns absolute paths of all entries in the folder, subfolders included, or an empty list
     * when the path is not a directory.
     */
    public ArrayList<String> GetImagesPath(String folderName) {
        ArrayList<String> files = new ArrayList<String>();
        try {
            File f = new File(folderName);
            if (f.isDirectory()){
                File[] imageFiles = f.listFiles();
                for (File file : imageFiles) {
                    files.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Non-cancelable dialog whose Ok button closes it and then finishes this activity.
     */
    public void dialog_message(final String s,final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(s);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Ok",
                (dialog, which) -> {
                    alertDialog.dismiss();
                    finish();

                });
        alertDialog.show();
    }

    /**
     * Shows the message under the app name and only dismisses on Ok, leaving the activity open.
     */
    public void dialog_Alert(String s,final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle(R.string.app_name);
        alertDialog.setMessage(s);
        alertDialog.setCancelable(false);
        alertDialog.setButton("Ok", (dialog, which) -> {
            alertDialog.dismiss();

        });
        alertDialog.show();
    }

    public void dialog_OkCancel(String s,final Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(s);
        alertDialog.setCancelable(false);
        // Yes dismisses and finishes this activity, while No only dismisses.
        alertDialog.setButton("Yes",
                (dialog, which) -> {
                    alertDialog.dismiss();
                    finish();

                });
        alertDialog.setButton2("No",
                (dialog, which) -> alertDialog.dismiss());
        alertDialog.show();
    }

    /**
     * Decodes a file with inSampleSize set to scale, so scale 4 turns a 4000x3000 photo into
     * 1000x750. A missing or empty file has length 0 and yields null.
     */
    public Bitmap GetDecodeImageSdCard(String path, int scale) {
        FileInputStream in = null;
        System.gc();
        File f = null;
        try {
            f = new File(path);

            if (f.length() > 0) {
                in = new FileInputStream(f);
                Bitmap resbmp = null;
                BitmapFactory.Options options = getDefaultOptions();
                options.inSampleSize = scale;
                resbmp = BitmapFactory.decodeStream(in, new Rect(-1, -1, -1, -1), options);
                in.close();
                return resbmp;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ARGB_8888 uses 4 bytes per pixel, full decoding is kept by leaving inJustDecodeBounds false,
     * and a 16384-byte buffer is reused during decoding.
     */
    public static BitmapFactory.Options getDefaultOptions() {
        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bfOptions.inJustDecodeBounds = false;
        bfOptions.inTempStorage = new byte[1024 * 16];

        return bfOptions;
    }

    /**
     * Opens an asset through this activity's AssetManager. Big images are sampled by 2, so
     * 2000x1000 becomes 1000x500. An open failure returns null, and the finally block closes the
     * stream on every path.
     */
    public Bitmap getBitmapFromAssets(String fileName, boolean isbigImage) {
        AssetManager assetManager = null;
        InputStream inStream = null;
        System.gc();
        Bitmap bitmap = null;
        try {
            assetManager = getAssets();
            inStream = assetManager.open(fileName);
            if (isbigImage) {
                Bitmap resbmp = null;
                BitmapFactory.Options options = getDefaultOptions();
                options.inSampleSize = 2;
                resbmp = BitmapFactory.decodeStream(inStream, new Rect(-1, -1, -1, -1), options);
                AndroidLog.e("getBitmapFromAssets--> Resize image", "");
                return resbmp;
            } else {
                bitmap = BitmapFactory.decodeStream(inStream);
                return bitmap;
            }

        } catch (IOException ex) {
            AndroidLog.e("getBitmapFromAssets--> ", ex.getMessage());
            return bitmap;
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the versionName from this package's PackageInfo, or null if the package lookup
     * fails.
     */
    public static String versionName(Activity activity)
    {
        String version = null;
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version =  pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Deletes depth-first, because a directory can be removed only after its children are gone;
     * the results of delete are ignored.
     */
    public static void deleteRecursiveFiles(File file)
    {
        if (file.isDirectory())
        {
            File files[]=file.listFiles();
            if (files!=null)
                for (File file1: files) deleteRecursiveFiles(file1);
        }
        file.delete();
    }
}
