/*
 * Settings screen that shows a cache-size line, lets the user wipe the app's cache directory after
 * a confirmation dialog, and keeps a notification checkbox in the private "settings" preferences.
 * onResume reads isReceiveNotice, which defaults to true, and initUI pushes it into the checkbox.
 * onPause writes the checkbox state back, so the stored value changes only when the screen leaves
 * the foreground. A click on the cache row opens a dialog: its clear listener deletes the files
 * and refreshes the label, and its cancel listener only closes the dialog. Every listener first
 * reports its arguments to MobileDispatcher.
 */
package com.meltaza._ui.p_center.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.meltaza.R;
import com.meltaza.base.RootbaseFragmentActivity;
import com.meltaza.utils.FragmentHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class More_Settings extends RootbaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * Created in onCreate and used by the back button to pop the fragment stack.
	 */
	private FragmentHelper fh;
	@InjectView(R.id.more_settings_cache_result) TextView tv_cache;  //缓存记录
	@InjectView(R.id.more_settings_notice_checkbox) CheckBox cb_notice;
	private SharedPreferences sp;
	/**
	 * Copy of the stored preference, read in onResume and applied to the checkbox in initUI;
	 * onCheckedChanged does not update it.
	 */
	private boolean isReceiveNotice;
	private long cacheSize = 0;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_settings);
		setHeaderName("设置",null,true);
		fh = new FragmentHelper(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
		isReceiveNotice = sp.getBoolean("isReceiveNotice", true);
		initUI();
	}
	@Override
	protected void onPause() {
		super.onPause();
		sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The checkbox, not isReceiveNotice, holds the user's latest choice here, and commit
		// writes it before onPause returns.
		sp.edit().putBoolean("isReceiveNotice", cb_notice.isChecked()).commit();
	}
	/**
	 * 初始化界面控件，获取缓存大小
	 * */
	private void initUI() {
		findViewById(R.id.more_header_back).setOnClickListener(this);
		// The views are looked up here with findViewById, so both fields are set on every resume
		// even without the injector.
		tv_cache = (TextView) findViewById(R.id.more_settings_cache_result);
		cb_notice = (CheckBox) findViewById(R.id.more_settings_notice_checkbox);
		findViewById(R.id.more_settings_layout_cache).setOnClickListener(this);
		cb_notice.setOnCheckedChangeListener(this);
		// The listener is attached first, so restoring the stored value here also fires
		// onCheckedChanged.
		cb_notice.setChecked(isReceiveNotice);
		tv_cache.setText("当前缓存大小：" + getCacheFile());
	}
	
	@Override
	public void onClick(View view) {
		List<Object> list = new ArrayList<>();
		list.add(view);
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_Settings", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (view.getId()) {
		case R.id.more_header_back://返回
			fh.pop(getSupportFragmentManager());
			break;
		case R.id.more_settings_layout_cache://清除缓存
			// clear and cancel become the dialog's confirm and cancel button listeners.
			showAlertDialog("提示", "您确定要清空买卖宝应用本地所有的缓存数据？", clear, cancel, "清空缓存数据", true);
			break;
		default:
			break;
		}
	}
	/**
	 * 清除
	 */
	View.OnClickListener clear = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_Settings$1", "onClick",
					"onClick(Landroid/view/View;)V");
			dismissAlertDialog();
			// Removes every plain file under the internal cache directory but leaves its folders
			// in place.
			deleteAllFile(getCacheDir().getPath());
			// The label is rebuilt only after the deletion has finished, on this same thread.
			tv_cache.setText("当前缓存大小："+getCacheFile());
			Toast.makeText(More_Settings.this, "清除成功", Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * 取消
	 */
	View.OnClickListener cancel = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_Settings$2", "onClick",
					"onClick(Landroid/view/View;)V");
			dismissAlertDialog();
		}
	};
	/**
	 * 消息处理，目前不做具体处理
	 */
	Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * 根据文件夹路径删除文件夹内的文件
	 * @param folderFullPath
	 * @return 始终为false
	 */
	static public boolean deleteAllFile(String folderFullPath) {
		boolean ret = false;
		File file = new File(folderFullPath);
		// A path that does not exist is ignored. A directory recurses into each child first, and
		// only plain files are deleted, so the folder tree survives.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] fileList = file.listFiles();
				for (int i = 0; i < fileList.length; i++) {
					deleteAllFile(fileList[i].getPath());
				}
			}
			if (file.isFile()) {
				file.delete();
			}
		}
		return ret;
	}
	/**
	 * 清空文件夹以及其子文件
	 * @param file
	 */
	public void DeleteFile(File file) {  
		      if (file.exists()) {  
		          if (file.isFile()) {  
		              file.delete();  
		          } else if (file.isDirectory()) {  
		             File files[] = file.listFiles();  
		             // listFiles gives null when the folder cannot be listed; an empty folder or
		             // one that cannot be listed is deleted at once.
		             if(files==null || files.length==0){
		            	 file.delete();  
		            	 return;
		             }
		             for (File f : files) {  
		            	 DeleteFile(f);   
		             }  
		           file.delete();   
		       }  
		   } 
	}  
	
	/**
	 * Returns the fixed text 0KB whatever the storage state, because the mounted check has an
	 * empty body.
	 */
	private String getCacheFile() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		}
		return "0KB";
	}

	private String getCacheSize() {
		String cacheSize = "";
		long size = getCacheFile().length();
		// Integer division picks MB only from 2 MB up: 2,097,152 bytes gives 2MB, while 1,572,864
		// bytes divides to 1, which is not greater than 1, and gives 1536KB.
		if (size / 1024 / 1024 > 1) {
			cacheSize = size / 1024 / 1024 + "MB";
		} else {
			cacheSize = size / 1024 + "KB";
		}
		return cacheSize;
	}
	
	/**
	 * Only reports the change; the new checkbox state is saved later, in onPause.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		List<Object> list = new ArrayList<>();
		list.add(button);
		list.add(Boolean.valueOf(isChecked));
		MobileDispatcher.monitorListener(list, "com/meltaza/_ui/p_center/settings/More_Settings", "onCheckedChanged",
				"onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
		switch (button.getId()) {
		case R.id.more_settings_notice_checkbox:
			break;
		default:
			break;
		}
	}
}
