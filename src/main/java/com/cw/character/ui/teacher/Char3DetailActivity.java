/*
 * Shows one shared resource library and its files. The "ID" intent extra starts a presenter
 * lookup, and its callback fills the header and then requests the file list one page at a time.
 * Each listed file gets back a local path from FilePathManager's id-to-path map if that file still
 * exists on disk. A row tap opens the local copy, or downloads it and then opens it. A tap on the
 * row's func_tv shares the local copy, or only downloads it. Both taps pass through PermissionUtil
 * and then the generated dispatcher before anything runs.
 */
package com.cw.character.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.basis.utils.FilePathManager;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cw.character.R;
import com.cw.character.adapter.Char4Adapter;
import com.cw.character.base.BaseRecyclerActivity;
import com.cw.character.di.component.DaggerTeacherComponent;
import com.cw.character.di.module.TeacherModule;
import com.cw.character.entity.CharInst;
import com.cw.character.entity.CharInstListVo;
import com.cw.character.entity.request.ListRequest;
import com.cw.character.entity.request.SearchModelCharInst;
import com.cw.character.mvp.contract.TeacherContract;
import com.cw.character.mvp.presenter.TeacherPresenter;
import com.cw.character.utils.DownloadHelper;
import com.cw.character.utils.FileStoreUtil;
import com.cw.character.utils.ListUtils;
import com.cw.character.utils.LogUtils;
import com.cw.character.utils.PermissionUtil;
import com.cw.character.utils.StatusBarUtils;
import com.cw.character.utils.TextUtil;
import com.jess.arms.di.component.AppComponent;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Char3DetailActivity extends BaseRecyclerActivity<CharInst, TeacherPresenter> implements TeacherContract.View {

    /**
     * Set only by getCharInstSuccess, and loadData does nothing while it is null.
     */
    CharInst charInst;
    TextView text_1;    //资源名称
    TextView text_2;    //来自  的分享
    TextView text_4;    //阅读数
    TextView text_file_num;    //文件数
    TextView text_contact;    //联系我们

    /**
     * One-based page sent to getFileList. getCharInstListSuccess compares it with the page count
     * to choose between replacing the list and appending to it.
     */
    int pageIndex = 1;
    int pageSize = 10;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the module's view, and inject fills
        // mPresenter.
        DaggerTeacherComponent
                .builder()
                .appComponent(appComponent)
                .teacherModule(new TeacherModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher so a waiting click runs after a grant, or the
        // settings hint shows after a permanent denial.
        Char3DetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void loadData() {
        // Refresh or load-more before the library arrives sends no request at all.
        if (charInst == null) return;
        ListRequest<SearchModelCharInst> request = new ListRequest<>();
        request.setPageNum(pageIndex);
        request.setPageSize(pageSize);
        SearchModelCharInst searchModelCharInst = new SearchModelCharInst();
        searchModelCharInst.setBindId(charInst.getId());
        searchModelCharInst.setModule(3);
        request.setSearchModel(searchModelCharInst);
        mPresenter.getFileList(request);

    }

    @Override
    public void onDataRefresh() {
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // Increments before the request, so after page 1 is shown the next call asks for page 2.
        pageIndex++;
        loadData();
    }

    Char4Adapter adapter;

    @Override
    public BaseQuickAdapter<CharInst, BaseViewHolder> getAdapter() {
        // A new adapter is kept in the field on each call, and the download callback redraws
        // through it. Registering func_tv sends taps on it to onItemChildClick.
        adapter = new Char4Adapter();
        adapter.addChildClickViewIds(R.id.func_tv);
        return adapter;
    }


    @Override
    public int getReHeadView() {
        return R.layout.recy_head_char3_detail;
    }

    @Override
    public int getReFootView() {
        return R.layout.recy_foot_char3_detail;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        CharInst charInst = (CharInst) adapter.getData().get(position);
        // The dispatcher runs onClick at once if storage access is held, otherwise it asks for it
        // and runs onClick after a grant.
        PermissionUtil.check(this, false, granted -> {
            Char3DetailActivityPermissionsDispatcher.onClickWithPermissionCheck(this, charInst);
        });
    }

    void onClick(CharInst charInst) {
        String filePath = charInst.getFilePath();
//        如果没有本地文件就下载
        if (StringUtils.isEmpty(filePath)) {
            download(charInst, true);
            return;
        }
        openFile(filePath);
    }

    void onChildClick(CharInst charInst) {
        // With no local copy this only downloads the file (isOpen false), and the user must tap
        // again to share.
        if (ObjectUtils.isEmpty(charInst.getFilePath())) {             //没有本地文件
            download(charInst, false);
            return;
        }
        KToast.show("分享");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        // Wraps the local file as a stream Uri so the receiving app can read it.
        shareIntent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(new File(charInst.getFilePath())));
        // The chooser makes the user pick a target every time.
        shareIntent = Intent.createChooser(shareIntent, "系统分享");
        startActivity(shareIntent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        CharInst charInst = (CharInst) adapter.getData().get(position);
        PermissionUtil.check(this, true, granted -> {
            Char3DetailActivityPermissionsDispatcher.onChildClickWithPermissionCheck(this, charInst);
        });
    }

    @Override
    public String getTitleText() {
        return "资源详情";
    }

    //下载文件
    public void download(CharInst charInst, final boolean isOpen) {
        // Id is captured now so the finished download is stored under this library item.
        String url = charInst.getFileUrl();
        final long id = charInst.getId();
        // A null or empty URL does nothing and shows no message.
        if (url == null) return;
        if (url.length() == 0) return;

        // The file name is the text after the last slash, so ".../docs/report.pdf" gives
        // "report.pdf". A URL with no slash gives lastIndexOf -1, +1 = 0, so the whole URL becomes
        // the name.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);

        new DownloadHelper().Down(url, fileName, new DownloadHelper.OkDownloadListener() {

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
                // Any end other than COMPLETED is only logged; no path is stored, so the next tap
                // downloads again.
                if (cause != EndCause.COMPLETED) {
                    LogUtils.e("Down - " + url + " end : " + cause);
                    return;
                }
                // Copies from the cache into the document folder, records id to path in the shared
                // map and saves it, so later list loads restore the path.
                String src = DownloadHelper.getCacheFilePath(fileName);
                String dst = DownloadHelper.getDocFilePath(Char3DetailActivity.this, fileName);
                LogUtils.e("Down - " + url + " success : \n" + src);
                FileUtils.copy(src, dst);
                FilePathManager.get().getHashMap().put(id, dst);
                LogUtils.e(TAG, "本地路径存储到hashMap: " + dst);
                FilePathManager.saveCurrent();      //硬盘保存
                // Sets the path on the clicked list item so the redraw below reflects the local
                // copy.
                charInst.setFilePath(dst);
                if (isOpen) {
                    openFile(dst);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    //打开文件
    void openFile(String filePath) {
        LogUtils.e("filePath: -------------------" + filePath);
        // FileStoreUtil picks how the file is shown.
        FileStoreUtil.openFile(this, filePath);
    }


    @Override
    public void setData(Bundle savedInstanceState) {
        try {
            // Status bar setup sits in a try so a failure there does not stop the views from
            // initialising.
            UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
            StatusBarUtils.setResStatusBarForActivity(this, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be found before the lookup, because the lookup's callbacks write into header
        // and footer text.
        initView();
        long charInstId = getIntent().getLongExtra("ID", 0);
        // The default 0 (extra missing) sends no request, so the screen stays empty.
        if (charInstId != 0) {
            mPresenter.findLibrary(charInstId);
        }
    }

    @Override
    public void getCharInstSuccess(CharInst charInst) {        //获取文件成功
        this.charInst = charInst;
        // Header first, then the first page; pageIndex is still 1 on the first call.
        initData();
        loadData();
    }

    void initView() {
        // Header and footer views come from the base class, built from the layouts that
        // getReHeadView and getReFootView return.
        text_1 = mHeaderView.findViewById(R.id.text_1);
        text_2 = mHeaderView.findViewById(R.id.text_2);
        text_4 = mHeaderView.findViewById(R.id.text_4);
        text_file_num = mFooterView.findViewById(R.id.text_file_num);

        text_contact = mFooterView.findViewById(R.id.text_contact);
        text_contact.setOnClickListener(v -> KToast.show("联系我们"));
    }

    void initData() {
        text_1.setText(charInst.getLibraryName());
        // "--" is the fallback passed to TextUtil.emptyor when the sharer is missing.
        text_2.setText("来自   " + TextUtil.emptyor(charInst.getShareUser(), "--") + "  的分享");
        text_4.setText(charInst.getViewCount() + "");
    }


    @Override
    public void getCharInstListSuccess(CharInstListVo charInstListVo) {
        // A null response is ignored, leaving the list as it was.
        if (charInstListVo == null) return;
        try {
            // Counts only the list in this response, so a second page of 3 items shows "共3个文件".
            text_file_num.setText("共" + ListUtils.size(charInstListVo.getList()) + "个文件");

            HashMap<Long, String> hashMap = FilePathManager.get().getHashMap();
            //先把本地找不到的文件路径删掉
            Iterator<Map.Entry<Long, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                if (!FileUtils.isFileExists(iterator.next().getValue())) {
                    iterator.remove();
                }
            }
            if (hashMap.size() > 0) {
                for (int i = 0; i < charInstListVo.getList().size(); i++) {
                    CharInst charInst = charInstListVo.getList().get(i);
                    // For example, a map entry {42 → path} gives item 42 that path; items with no
                    // entry keep whatever path they already had.
                    String filePath = hashMap.get(charInst.getId());
                    if (filePath != null) {
                        charInst.setFilePath(filePath);
                    }
                }
            }

            if (pageIndex == 1) {
                // There are more pages when the total exceeds the current page: pages 3 with
                // pageIndex 3 gives false, which ends load-more.
                refreshUI(charInstListVo.getList(), charInstListVo.getPages() > pageIndex);
            } else {
                loadMore(charInstListVo.getList(), charInstListVo.getPages() > pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dispatcher calls this when a click or child-click request is denied and no rationale
     * would be shown.
     */
    void neverAskPermission1() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");

    }

    /**
     * The dispatcher calls this for the item-child request code under the same denial condition.
     */
    void neverAskPermission() {
        KToast.show("您已拒绝该权限,请到“设置”中开启相关权限");
        LogUtils.e("OnNeverAskAgain:   ");

    }

}
