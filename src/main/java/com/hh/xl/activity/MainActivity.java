/*
 * Loads account data for this device and shows it in a list of 4 accounts per page. onCreate reads
 * the device identifiers and asks DataUtil for data. success() parses the JSON with Gson, fits the
 * row height to the screen and shows page 1. The previous and next buttons treat the page number
 * shown in listdqy as the current page and rebuild the adapter from the full list. MyHandler
 * reloads the data when a SweetAlertDialog sends message 0 or 1, and a full-screen "kong" view
 * closes the menu popup when touched.
 */
package com.hh.xl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hh.xl.R;
import com.hh.xl.entity.Account;
import com.hh.xl.util.DataUtil;
import com.hh.xl.util.DensityUtil;
import com.hh.xl.util.ListUtil;
import com.hh.xl.util.NetWorkUtil;
import com.hhxlhhxlh.DevInit;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements DataUtil.FinishListener {
	//本地参数
	private String imei;
	/**
	 * Read once in onCreate, together with imei, and sent again with every reload from MyHandler.
	 */
	private String imsi;
	private String pageNo;
	private Handler myHandler = null;
	/** ann() opens the menu popup only while it is closed, which prevents stacking a second one. */
	private Boolean popupClosed = true;
	/**
	 * Every account from the latest success(); the page buttons slice it again on each move.
	 */
	List<Account> list;
	/**
	 * The slice shown on the current page.
	 */
	List<Account> newList;
	private PopupWindow popupWindow;
	/**
	 * Message codes sent to MyHandler; both lead to the same reload.
	 */
	final static int SPEND_SCORE = 0;
	private final static int ADD_SCORE = 1;
	//控件注解
	@ViewInject(R.id.button1)
	private Button button1;
	@ViewInject(R.id.button2)
	private Button button2;
	@ViewInject(R.id.kong)
	private TextView kong;
	@ViewInject(R.id.layout)
	private RelativeLayout layout;
	@ViewInject(R.id.listzgy)
	private TextView listzgy;
	@ViewInject(R.id.jg)
	private TextView jg;
	@ViewInject(R.id.top)
	private LinearLayout top;
	@ViewInject(R.id.listdqy)
	private TextView listdqy;
	@ViewInject(R.id.listview)
	private ListView listview;
	@ViewInject(R.id.listsyy)
	private Button listsyy;
	@ViewInject(R.id.listxyy)
	private Button listxyy;
	private Dialog dialog;
	/**
	 * Set in success() and reused by the page buttons, so rows keep the same size on every page.
	 */
	int listItemHeight;
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");//微信分享
	/**
	 * Anchor view used to place the share popup at the bottom of the screen.
	 */
	View parent;
			
	// 初始化数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUpdateAgent.update(this);// 更新
		PushAgent.getInstance(this).onAppStart();// 推送接口
		// Only a warning: the data request below is still made without a network.
		boolean isHaveInternet = NetWorkUtil.isNetworkAvailable(this);
		if (!isHaveInternet) {
			Toast toast = Toast.makeText(this, "无网络连接", Toast.LENGTH_LONG);
			toast.show();
		}
		setContentView(R.layout.activity_main);// 设置底层布局
		// Fills the @ViewInject fields from the layout, so it must follow setContentView and come
		// before any use of those fields.
		ViewUtils.inject(this);
		// Built on the main thread, so its messages are handled there and may update views.
		myHandler = new MyHandler();
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		imsi = tm.getSubscriberId();
		DataUtil data = new DataUtil();
		// The listener is set before getData so the success() callback has somewhere to go.
		data.SetFinishListener(this);// 设置监听
		data.getData(imei, imsi, pageNo);
		parent=findViewById(R.id.RelativeLayout1);//微信分享所需控件
	}
	// 弹出窗口
	@OnClick(R.id.button1)
	public void ann(View view) {
		// The flag stays false until kong or the share button closes the popup, so repeated taps
		// open no second popup.
		if (popupClosed) {
			popupClosed = false;
			button1.setBackgroundResource(R.drawable.an2);
			showPopupWindow();
			kong.setVisibility(View.VISIBLE);
		}
	}
	// 焦点远离弹出窗口
	@OnClick(R.id.kong)
	public void kong(View view) {
			// Undoes ann(): restores the icon, clears the flag, closes the popup and hides the
			// touch catcher.
			button1.setBackgroundResource(R.drawable.an);
			popupClosed = true;
			popupWindow.dismiss();
			kong.setVisibility(View.INVISIBLE);
		} 
	// 获取密码按钮点击事件
	@OnClick(R.id.button2)
	public void button2(View view) {
		button2.setBackgroundResource(R.drawable.hqmmdj);
		dialog = new SweetAlertDialog(this,
				R.style.alert_dialog, myHandler, button2);
		dialog.show();
	}
	// 列表上一页
	@OnClick(R.id.listsyy)
	public void listsyy(View view) {
		String listdqyText = listdqy.getText().toString();
		// Page "1" has no previous page. The page number is taken from the displayed text, e.g.
		// "3" becomes 2 and ListUtil(2, 4, list) gives items 5 to 8.
		if (!listdqyText.equals("1")) {
			int dangqianyeshu = Integer.parseInt(listdqyText);
			dangqianyeshu--;
			listdqy.setText(dangqianyeshu + "");
			ListUtil listUtil = new ListUtil(dangqianyeshu, 4, list);
			newList = listUtil.getPagerList();
			ListViewAdapter adapter = new ListViewAdapter(this, newList,
					R.layout.listitem, listItemHeight, myHandler, button2);
			listview.setAdapter(adapter);
		}
	}
	// 列表下一页
	@OnClick(R.id.listxyy)
	public void listxyy(View view) {
		String listdqyText = listdqy.getText().toString();
		String listzgyText = listzgy.getText().toString();
		// The page numbers are compared as text, so the last page is reached when the current page
		// text equals the total shown in listzgy.
		if (!(listdqyText.equals(listzgyText))) {
			int dangqianyeshu = Integer.parseInt(listdqyText);
			dangqianyeshu++;
			listdqy.setText(dangqianyeshu + "");
			ListUtil listUtil = new ListUtil(dangqianyeshu, 4, list);
			newList = listUtil.getPagerList();
			ListViewAdapter adapter = new ListViewAdapter(this, newList,
					R.layout.listitem, listItemHeight, myHandler, button2);
			listview.setAdapter(adapter);
		}
	}
	//弹出窗初始化和点击事件
	public void showPopupWindow() {
		LayoutInflater inflater = getLayoutInflater();
		View popupWindow_view = inflater.inflate(R.layout.alert_dialog3, null);
		// A new popup is made on every open and replaces the field, so kong and the share button
		// always dismiss the latest one.
		popupWindow = new PopupWindow();
		popupWindow.setContentView(popupWindow_view);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Shifted 10 dp left and 5 dp up from button1, converted to pixels by DensityUtil.
		popupWindow.showAsDropDown(button1, -DensityUtil.dip2px(this, 10),
				-DensityUtil.dip2px(this, 5));
		TextView zjf = (TextView) popupWindow_view
				.findViewById(R.id.zjfButton);
		zjf.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DevInit.showOffers(MainActivity.this);
			}
		});
		TextView yhfk = (TextView) popupWindow_view
				.findViewById(R.id.yhfkButton);
		yhfk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(MainActivity.this);
				agent.startFeedbackActivity();
			}
		});
		TextView shareBut = (TextView) popupWindow_view
				.findViewById(R.id.shareBut);
		shareBut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Runs the same closing steps as kong() before showing the share popup.
				button1.setBackgroundResource(R.drawable.an);
				popupClosed = true;
				popupWindow.dismiss();
				kong.setVisibility(View.INVISIBLE);
				SharePopupWindow sp = new SharePopupWindow(MainActivity.this,"",mController);
				sp.setAnimationStyle(R.style.sdsdw);
				sp.showAtLocation(parent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		TextView gywm = (TextView) popupWindow_view
				.findViewById(R.id.gywmButton);
		gywm.setText("关于我们");
		gywm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				 Intent intent = new Intent();
	             intent.setClass(MainActivity.this, AboutActivity.class); //将当前Activity切换到这个Activity
	             startActivity(intent);
			}
		});
	}
	//页面展现
	@Override
	public void success(String jsonString) {
		Gson gson = new Gson();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			JSONObject response = new JSONObject(jsonObject.getString("response"));
			Type listType = new TypeToken<LinkedList<Account>>() {}.getType();
			list = gson.fromJson(response.getString("accountList"), listType);
			// 第一次查询填充数据到数据容器list
			if (list == null || list.size() <= 0) {// 没有数据的时候执行
				listzgy.setText(0 + "");
			} else {// 有数据的时候执行
				layout.setVisibility(View.VISIBLE);
				/***为listview设置高度**/
				int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				//测量非layout高度
				top.measure(w, h);
				int topH=top.getMeasuredHeight();
				//这个是layout高度，需要重新测量
				layout.measure(w, h);
				int layoutH=layout.getMeasuredHeight();
				//获取分隔线的高度
				jg.measure(w, h);
				int jgH=jg.getMeasuredHeight();
				//获取屏幕高度和状态栏高度
				int mscreenHeight = getWindowManager().getDefaultDisplay().getHeight();
				int statusHeight=getPhoneTitleH(this);
			    //listitem的高度
				listItemHeight = mscreenHeight - topH-layoutH-statusHeight-jgH;
				// Each load starts again at page 1, which is why listdqy is reset to "1" below.
				ListUtil listUtil = new ListUtil(1, 4, list);
				newList = listUtil.getPagerList();
				ListViewAdapter adapter = new ListViewAdapter(this, newList,
						R.layout.listitem, listItemHeight, myHandler, button2);
				listview.setAdapter(adapter);
				listzgy.setText(listUtil.getTotalPage() + "");
				listdqy.setText("1");
				// A flag of "2" hides the get-password button; any other flag shows it.
				if (response.getString("flag").equals("2")) {
					button2.setVisibility(View.GONE);
				}else{
					button2.setVisibility(View.VISIBLE);
				}
			}

		} catch (JSONException | JsonParseException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_LONG).show();
		}

	}
	//获取状态栏与标题栏高度之和
	public static int getPhoneTitleH(Activity activity) {
        // Top of the content view inside the window is the title bar height, and the visible
        // frame's top is the status bar height; the sum is returned.
        int actionTop = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int barHeight = frame.top;   
        return barHeight+actionTop;
	}
	//抽取消息类修改页面数据需要在此处调用，届时重新查询
	final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// SPEND_SCORE has no break, so both codes run the same reload; other codes do nothing.
			switch (msg.what) {
			case SPEND_SCORE:// 扣除积分
				// 此时已在主线程中，可以更新UI了
			case ADD_SCORE:// 加分
				// 此时已在主线程中，可以更新UI了
				DataUtil data = new DataUtil();
				data.SetFinishListener(MainActivity.this);// 设置监听
				// Reloads with page "1"; success() then rebuilds the list from the first page.
				data.getData(imei, imsi, "1");
				// Only the dialog opened by button2() is kept in this field; dialogs opened from
				// list rows are not held here and are not dismissed by this step.
				if (dialog != null) {// 行内打开的对话框不是dialog
					dialog.dismiss();
				}
				button2.setBackgroundResource(R.drawable.hqmm);
			default:
				break;
			}
		}
	};
	//友盟统计
	@Override
	public void onResume() {
        super.onResume();
        // Paired with the call in onPause to record when this screen is in use.
        MobclickAgent.onResume(this);
    }
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
		   ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
}
