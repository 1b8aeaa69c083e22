/*
 * Compares a version code reported by the server with the installed app, downloads the new APK
 * into the app's private files directory and offers to install it. checkToUpdate drives the flow.
 * It compares versions through getVersionCode and clears old files. It then downloads through
 * RetrofitManager into a temp-prefixed file and renames that file on completion. Finally it
 * validates the file with isFileNullOrTemp, and only a valid file opens the install dialog. The
 * dialog starts the system package installer through a FileProvider URI or a plain file URI,
 * depending on the Android version. Errors are logged and swallowed and never reach the caller.
 */
package com.galroria.hiviswans.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.galroria.hiviswans.networks.ApiService;
import com.belbebex.rxretorfit2library.DownloadListener;
import com.belbebex.rxretorfit2library.RetrofitManager;

import java.io.File;

public class UpgradeUtils {

    public static final String TAG="UpgradeUtils";

    /**
     * Returns true when the file cannot serve as an installer: it is null, shorter than 244 bytes,
     * or has "temp" in its name as unfinished downloads do. A missing file reports length 0, so it
     * also counts.
     */
    public static boolean isFileNullOrTemp(File file){
        if(file==null){//空文件
            return true;
        }
        // A 243-byte file returns true here; a 244-byte file goes on to the name check.
        if(file.length()<244){//内容小于244字节的视为无效
            return true;
        }
        if(file.getName().contains("temp")){//名字中含有临时文件
            return true;
        }
        return false;
    }

    /**
     * 获取指定包的版本号
     * @return 版本号，获取失败时返回Integer.MAX_VALUE
     */
    public static int getVersionCode(Context context,String pkgName) {
        int versionCode;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName,0);
            versionCode = info.versionCode;//本地版本
        } catch (Exception e) {
            // Integer.MAX_VALUE marks a package that is not installed or cannot be read;
            // checkToUpdate treats that value as a reason to download.
            versionCode = Integer.MAX_VALUE;
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Keeps everything after the last slash, so "dl/v2/app.apk" gives "app.apk". A string with no
     * slash comes back whole because lastIndexOf returns -1, and a null url throws.
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * 方法描述：getSDPath, 获取sd卡根目录路径
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        // Returns null when external storage is not mounted, so callers must check for null.
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            return sdDir.toString();
        } else {
            return null;
        }
    }

    /**
     * versionCode is the server's build number and url is the APK location; isfore makes the final
     * install dialog impossible to dismiss.
     */
    public static void checkToUpdate(final Context context, int versionCode, String url, final boolean isfore){
        try {
            int loacl_version_code = getVersionCode(context,context.getPackageName());//本地版本

            // For example, a server version of 12 against an installed 10 downloads, 10 against 10
            // does nothing, and an unreadable installed version always downloads.
            if (versionCode > loacl_version_code || loacl_version_code == Integer.MAX_VALUE) {//版本号高于本地或不存在
                if (!TextUtils.isEmpty(url)) {
                    Log.e(TAG,"a1");
                    final String filename_with_path = context.getFilesDir().getAbsolutePath()+ File.separator+"hiviswans";
                    File f = new File(filename_with_path);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    final File launcherFile = new File(f.getAbsolutePath() + "/" + getFileNameFromUrl(url));
                    // The download goes to a temp-prefixed name, so a file that never completes is
                    // never mistaken for a finished installer by isFileNullOrTemp.
                    final File tempLauncherFile=new File(f.getAbsolutePath()+"/temp"+getFileNameFromUrl(url));
                    // Removes leftovers from earlier runs, so the download writes into a fresh
                    // temp file and the final name is free for the rename.
                    if (tempLauncherFile.exists()) {
                        tempLauncherFile.delete();
                    }
                    if (launcherFile.exists()) {
                        launcherFile.delete();
                    }
                    if (!launcherFile.exists()) {
                        Log.e(TAG,"a2"+":"+url+" parent:"+tempLauncherFile.getParent()+" file:"+tempLauncherFile.getName());

                        RetrofitManager.excuteDownloadAndSaveToPath(RetrofitManager.createGson(ApiService.class)
                                .download(url),tempLauncherFile,new DownloadListener() {
                            @Override
                            public void onProgress(float progress) {
                                Log.e(TAG,"progress:"+progress);
                            }

                            @Override
                            public void onDownloadComplete(File file) throws Exception {
                                // Moves the finished download to its final name. If the rename
                                // fails, the final file does not exist, reports length 0, and the
                                // dialog is not shown.
                                tempLauncherFile.renameTo(launcherFile);
                                Log.e("test","onDownloadComplete:"+file.getTotalSpace()+" tempLauncherFile:"+tempLauncherFile.getAbsolutePath()+" launcherFile:"+launcherFile);
                                if (launcherFile != null && !(isFileNullOrTemp(launcherFile))) {
                                    Log.e("test","launcherFile != null && !(isFileNullOrTemp(launcherFile))");
                                    showIfInstallNewApkDialog(context, launcherFile,isfore);
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                Log.e("test","error:"+msg);
                                // Deletes the partial download so the next check starts clean.
                                if(tempLauncherFile!=null&&tempLauncherFile.exists()){
                                    tempLauncherFile.delete();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.e("test", "exception:"+e);
        }
    }

    private static void showIfInstallNewApkDialog(final Context context, final File file,boolean isForce){
        try {
            Log.e("test","showIfInstallNewApkDialog"+"AlertDialog");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // For a forced update, setCancelable(false) stops the dialog from closing on the back
            // key or a touch outside it.
            builder.setTitle("新版本安装包已下载完成，请点击升级")
                    .setCancelable(!isForce)
                    .setPositiveButton("升級", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // 7.0以上的是这种写法
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The authority must match a FileProvider declared in the manifest
                                // with a path that covers the files directory; otherwise
                                // getUriForFile throws.
                                Uri apkUri = FileProvider.getUriForFile(context, "com.galroria.hiviswans.fileprovider", file);
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            } else {
                                // 7.0以下是这种写法：安装程序直接读文件，私有目录里的文件要让它可读
                                file.getParentFile().setExecutable(true, false);
                                file.setReadable(true, false);
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        }
                    }).create().show();
        }catch (Exception e){
            Log.e("test","showIfInstallNewApkDialog"+"erro:"+e.getMessage());
        }

    }
}
