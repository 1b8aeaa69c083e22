/*
 * Runs an about screen whose four rows dial a number, copy an email address, open a web page, or
 * open a feedback dialog at the bottom of the screen. The dialog uses imageList as the shared
 * model for its image grid: an "add" placeholder plus up to three image paths, filled from a
 * gallery picker (request 101) or the camera (request 102) through onActivityResult. On commit the
 * inputs are checked first. Any chosen images are then uploaded as multipart parts, and the
 * returned data is sent with the feedback as JSON. With no images, only the JSON request is made.
 */
package com.galroria.hiviswans.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galroria.hiviswans.R;
import com.galroria.hiviswans.adapters.AdviseAdapter;
import com.galroria.hiviswans.beans.UploadImageResultBean;
import com.galroria.hiviswans.networks.ApiService;
import com.galroria.hiviswans.utils.FileUtils;
import com.galroria.hiviswans.utils.UpgradeUtils;
import com.belbebex.rxretorfit2library.ModelListener;
import com.belbebex.rxretorfit2library.RetrofitManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AboutUsFragment extends BaseFragment{
    /**
     * Set by the view binder in onCreateView; the click listeners attached in initViews need these
     * to be bound first.
     */
    LinearLayout phone_layout;
    LinearLayout email_layout;
    LinearLayout web_layout;
    LinearLayout feekback_layout;

    /**
     * Non-null only while a feedback dialog exists. showFeekBackDialog builds a dialog only when
     * this is null, and the dismiss listener clears it, so the next tap builds a fresh dialog with
     * an emptied image list.
     */
    AlertDialog dialog = null;
    /**
     * typetv and countTv point into the current dialog's layout and are reassigned each time a new
     * dialog is built.
     */
    TextView typetv;
    TextView countTv;
    AdviseAdapter adviseAdapter;
    /**
     * Grid model shared by the adapter, the add and remove handlers, onActivityResult and
     * commitAdvise. It holds the "add" entry while fewer than three images are chosen; that entry
     * is removed when the list reaches four entries.
     */
    List<String> imageList = new ArrayList<>();
    /**
     * Last gallery result, used only to log its size and to append its paths to imageList.
     */
    List<String> mSelected;
    /**
     * Camera output path, set before the capture intent is launched and read back in
     * onActivityResult for request 102.
     */
    private String mFilePath;
    /**
     * Replaced on each commit; every network callback dismisses it, on success and on failure.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited view field before binding so
        // ButterKnife.bind can find the four rows in it; initViews must come after bind or the row
        // fields are still null.
        view = inflater.inflate(R.layout.fragment_about_us,container,false);
        ButterKnife.bind(this,view);
        initViews();
        return view;
    }
    private void initViews(){
        phone_layout.setOnClickListener(view -> {
            FileUtils.callPhone(getActivity(),"4000000000");
        });
        email_layout.setOnClickListener(view -> {
            FileUtils.copyText(getActivity(),"feedback@vendor.example");
            Toast.makeText(getActivity(), "Copy email successfully",Toast.LENGTH_SHORT).show();
        });
        web_layout.setOnClickListener(view -> {
            FileUtils.openWeb(getActivity(),"http://www.vendor.example");
        });
        feekback_layout.setOnClickListener(view -> {
            showFeekBackDialog();
        });
    }

    private void showFeekBackDialog(){
        // Prevents a second dialog from stacking on one that is already showing.
        if(dialog == null){
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_feekback,null);
            // Back and outside touches can't cancel it, so the close button or a successful commit
            // are the only calls that dismiss it and reset dialog to null.
            dialog = new AlertDialog.Builder(getActivity()).setView(v).setCancelable(false).create();
            v.findViewById(R.id.close_btn).setOnClickListener(view->{
                dialog.dismiss();
            });
            typetv = v.findViewById(R.id.type_tv);
            countTv = v.findViewById(R.id.count_tv);
            v.findViewById(R.id.down_btn).setOnClickListener(view->{
                showSelectTypePopuMenu(view);
            });
            // The list starts over with only the placeholder, so images from an earlier dialog
            // never carry over.
            imageList.clear();
            // "add" is the placeholder entry that shows the add-image cell
            imageList.add("add");
            EditText contentEdt = v.findViewById(R.id.edt_content);
            EditText phoneEdt = v.findViewById(R.id.edt_phone);
            RecyclerView recyclerView = v.findViewById(R.id.recyler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
            adviseAdapter = new AdviseAdapter(R.layout.advise_list_item,imageList);
            // A child-view click removes the entry at position; if the placeholder had been
            // dropped because three images filled the grid, it is put back at the front. Example:
            // [a, b, c] with b removed gives [a, c], which has no placeholder, so the list becomes
            // [add, a, c] and the counter shows 2/3.
            adviseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                imageList.remove(position);
                boolean hasAdd = false;
                for(String name:imageList){
                    if(name.equals("add")){
                        hasAdd = true;
                    }
                }
                if(!hasAdd){
                    List<String> templist = new ArrayList<>();
                    templist.addAll(imageList);
                    imageList.clear();
                    imageList.add("add");
                    imageList.addAll(templist);
                }
                // The minus one leaves out the placeholder, which the block above makes sure is
                // present.
                countTv.setText((imageList.size()-1)+"/3");
                adviseAdapter.notifyDataSetChanged();
            });
            recyclerView.setAdapter(adviseAdapter);
            // Only the placeholder cell reacts to a plain item click; tapping a chosen image does
            // nothing here.
            adviseAdapter.setOnItemClickListener((adapter, view, position) -> {
                if(imageList.get(position).equals("add")){
                    phoneEdt.requestFocus();
                    showSelectModePopuMenu(view);
                }
            });
            v.findViewById(R.id.commit_btn).setOnClickListener(view->{
                // If the type label still shows its placeholder text, no type was picked from the
                // popup.
                if(typetv.getText().toString().equals(getString(R.string.feedback_type))){
                    Toast.makeText(getActivity(), getString(R.string.no_feeback_type_tip),Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone and content must both be non-empty and the phone must pass isMobileNo; any
                // failure shows the same tip.
                if(phoneEdt.getText().toString().isEmpty() || contentEdt.getText().toString().isEmpty() || !isMobileNo(phoneEdt.getText().toString())){
                    Toast.makeText(getActivity(),getString(R.string.no_inputed_tip),Toast.LENGTH_SHORT).show();
                    return;
                }
                // feedbackType is 2 when the product option was chosen and 1 for the app option.
                commitAdvise(phoneEdt.getText().toString(),contentEdt.getText().toString(),typetv.getText().toString().equals(getResources().getString(R.string.abou_product))?2:1);
            });
            dialog.setOnDismissListener(dialogInterface -> {
                dialog = null;
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg));
            // The height is 650 dp converted to pixels for the device, and the window is anchored
            // to the bottom edge.
            window.getAttributes().height = FileUtils.dip2px(getActivity(), 650);
            window.setGravity(Gravity.BOTTOM);
        }
    }
    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed ranges (13x, 145, 147, 15x
     * except 154 and 159, 170, 173, 175 to 178, 18x) followed by eight digits. Example:
     * 13812345678 matches, while 15412345678 fails, as does any number with spaces or a leading
     * plus sign.
     */
    public static boolean isMobileNo(String mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[57])|(15[0-35-8])|(17[035-8])|(18[0-9])|(147))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Makes one or two requests, depending on whether any images were chosen. With images, the
     * upload callback parses the reply, changes the progress message and chains the feedback
     * request, passing the returned data as imgs. Without images, the feedback JSON is posted
     * directly and has neither imgs nor appVersions.
     */
    public void commitAdvise(String phone,String content,int type){
        Map<String, RequestBody> map = new HashMap<>();
        // The placeholder is skipped so that only real paths become parts. Each part is keyed by
        // its file name, so two files with the same name from different folders map to one key and
        // only the last is kept.
        for(String path:imageList){
            if(path.equals("add")){
                continue;
            }
            File file = new File(path);
            // The part name carries the file name into the multipart Content-Disposition header
            map.put("files\"; filename=\""+file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        // An empty map means there is no upload step, so the message goes straight to the
        // committing text.
        progressDialog.setMessage(map.size()==0?getResources().getString(R.string.commiting):getResources().getString(R.string.uploading));
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        if(map.size() != 0){
            RetrofitManager.excute(RetrofitManager.createString(ApiService.class).uploadImages(map), new ModelListener() {
                @Override
                public void onSuccess(String o) throws Exception {
                    Log.e("test","uploads:"+o);
                    // gson comes from the base fragment; the data field of the parsed bean is
                    // passed on unchanged as imgs.
                    UploadImageResultBean uploadImageResultBean = gson.fromJson(o,UploadImageResultBean.class);
                    progressDialog.setMessage(getResources().getString(R.string.commiting));
                    Map<String,Object> paramMap = new HashMap<>();
                    paramMap.put("appType","Swans-Sub");
                    paramMap.put("telType","android");
                    paramMap.put("telVersion",android.os.Build.MODEL);
                    paramMap.put("telNum",phone);
                    paramMap.put("feedbackType",type);
                    paramMap.put("feedbackContent",content);
                    // appVersions is looked up through UpgradeUtils for this app's own package
                    // name.
                    paramMap.put("appVersions", UpgradeUtils.getVersionCode(getActivity(), getActivity().getPackageName()));
                    paramMap.put("imgs",uploadImageResultBean.getData());
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(paramMap));
                    RetrofitManager.excute(RetrofitManager.createString(ApiService.class).commitFeedback(requestBody), new ModelListener() {
                        @Override
                        public void onSuccess(String o) throws Exception {
                            Log.e("test","commits:"+o);
                            progressDialog.dismiss();
                            // Dismissing the feedback dialog also fires its dismiss listener,
                            // which clears dialog so the next open starts from an empty form.
                            dialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.commit_success),Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(String s) {
                            // On failure only the progress dialog closes; the feedback dialog
                            // stays open with its inputs intact so the user can try again.
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.commit_fail),Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailed(String s) {
                    // An upload failure ends the chain, and the feedback request is never sent.
                    Log.e("test","uploadf:"+s);
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(R.string.upload_fail),Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            // Same fields as the chained request, minus appVersions and imgs.
            Map<String,Object> paramMap = new HashMap<>();
            paramMap.put("appType","Swans-Sub");
            paramMap.put("telType","android");
            paramMap.put("telVersion",android.os.Build.MODEL);
            paramMap.put("telNum",phone);
            paramMap.put("feedbackType",type);
            paramMap.put("feedbackContent",content);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),gson.toJson(paramMap));
            RetrofitManager.excute(RetrofitManager.createString(ApiService.class).commitFeedback(requestBody), new ModelListener() {
                @Override
                public void onSuccess(String o) throws Exception {
                    Log.e("test","commits:"+o);
                    progressDialog.dismiss();
                    dialog.dismiss();
                    Toast.makeText(getActivity(), getString(R.string.commit_success),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(String s) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), getString(R.string.commit_fail),Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Both options are plain titled items, so the handler matches them by title and writes the
     * chosen label into typetv in black. This replaces the placeholder text that the commit check
     * looks for.
     */
    private void showSelectTypePopuMenu(View view){
        PopupMenu popupMenu = new PopupMenu(getActivity(),view);
        popupMenu.getMenu().add(getResources().getString(R.string.about_app));
        popupMenu.getMenu().add(getResources().getString(R.string.abou_product));
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if(menuItem.getTitle().equals(getResources().getString(R.string.about_app))){
                typetv.setText(getResources().getString(R.string.about_app));
                typetv.setTextColor(Color.BLACK);
            }else if(menuItem.getTitle().equals(getResources().getString(R.string.abou_product))){
                typetv.setText(getResources().getString(R.string.abou_product));
                typetv.setTextColor(Color.BLACK);
            }
            return true;
        });
    }

    private void showSelectModePopuMenu(View view){
        PopupMenu popupMenu = new PopupMenu(getActivity(),view);
        popupMenu.getMenu().add(getString(R.string.photo_collection));
        popupMenu.getMenu().add(getString(R.string.take_photo));
        popupMenu.show();
        // The adapter's isShowingPopu flag is raised and the grid redrawn while this menu is up.
        // The dismiss listener lowers the flag again, which also happens after an item is picked.
        adviseAdapter.isShowingPopu = true;
        adviseAdapter.notifyDataSetChanged();
        popupMenu.setOnDismissListener(menu->{
            adviseAdapter.isShowingPopu = false;
            adviseAdapter.notifyDataSetChanged();
        });
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // Capacity is checked again when an option is picked; with three images already
            // present, neither picker opens and a limit tip is shown instead.
            if(countImageCanAdd(imageList)>0){
                if(menuItem.getTitle().equals(getString(R.string.photo_collection))){
                    AndPermission.with(getActivity()).runtime().permission(Permission.Group.STORAGE)
                            .onGranted(data -> {
                                // maxSelectable is the remaining capacity, so the gallery can't
                                // push imageList past three paths; code 101 is matched in
                                // onActivityResult. If storage permission is denied, nothing
                                // happens.
                                Matisse.from(getActivity())
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(countImageCanAdd(imageList))
                                        .gridExpectedSize(FileUtils.dip2px(getActivity(),90))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .showPreview(false)
                                        .forResult(101);
                            })
                            .onDenied(data -> {

                            }).start();
                }else if(menuItem.getTitle().equals(getString(R.string.take_photo))){
                    // The file name is the current time in milliseconds followed by temp.png,
                    // placed in the external storage root. The path is kept in mFilePath because
                    // onActivityResult needs it to add the photo.
                    mFilePath = Environment.getExternalStorageDirectory().getPath();
                    mFilePath = mFilePath + "/" + System.currentTimeMillis() + "temp.png";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full image to this URI, and code 102 is matched in
                    // onActivityResult.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(getActivity(), new File(mFilePath)));
                    startActivityForResult(intent,102);
                }
            }else {
                Toast.makeText(getActivity(), getString(R.string.max_limit_tip), Toast.LENGTH_SHORT).show();
            }
            return true;
        });
    }

    /**
     * Throws NullPointerException when the context or file is null. On API 24 and above the URI
     * comes from FileProvider under the app's authority; older versions get a plain file URI.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, "com.galroria.hiviswans.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns three minus the number of real paths. Example: [add, a, b] gives 1, and [a, b, c]
     * gives 0.
     */
    private int countImageCanAdd(List<String> imageList){
        int capacity = 3;
        for(String imagePath:imageList){
            if(!imagePath.equals("add")){
                capacity--;
            }
        }
        return capacity;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list and the counter unchanged.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 101){
                mSelected = Matisse.obtainPathResult(data);
                Log.e("test","onActivityResult101:"+mSelected.size());
                imageList.addAll(mSelected);
                // A size of four means the placeholder plus three paths, so the placeholder is
                // removed and the counter reads 3/3. Otherwise the placeholder is still present
                // and is subtracted from the count. Example: [add, a] plus one pick gives size 3
                // and 2/3.
                if(imageList.size() == 4){
                    imageList.remove("add");
                    countTv.setText(imageList.size()+"/3");
                }else {
                    countTv.setText((imageList.size()-1)+"/3");
                }
                adviseAdapter.notifyDataSetChanged();
            }else if(requestCode == 102){
                Log.e("test","onActivityResult102:"+mFilePath);
                // The path stored before the launch is appended as is, and then the same
                // four-entry rule as in the gallery branch updates the placeholder and the
                // counter.
                imageList.add(mFilePath);
                if(imageList.size() == 4){
                    imageList.remove("add");
                    countTv.setText(imageList.size()+"/3");
                }else {
                    countTv.setText((imageList.size()-1)+"/3");
                }
                adviseAdapter.notifyDataSetChanged();
            }
        }
    }
}
