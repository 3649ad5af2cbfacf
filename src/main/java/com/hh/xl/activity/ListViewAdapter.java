/*
 * Shows one page of Account objects as ListView rows, reusing each row's views through a holder
 * kept in the row's tag. Every row gets a quarter of the height passed in, so four rows fill the
 * space MainActivity measured for its 4-item pages. The row's buttons copy the username or
 * password to the clipboard. When the password is the mask "******", the password button opens a
 * SweetAlertDialog instead, handing it the caller's Handler and button2 so the result goes back to
 * the activity.
 */
package com.hh.xl.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hh.xl.R;
import com.hh.xl.entity.Account;

import java.util.List;

public class ListViewAdapter extends BaseAdapter{
	 private Context context;//运行上下文
	 private List<Account> listItems;//数据集合
	 private LayoutInflater listContainer;//视图容器
	 private int itemViewResource;//自定义项视图源
	 /**
	  * Total height available to the list, in pixels; each row is given a quarter of it.
	  */
	 private int height;
	 /**
	  * Passed to every SweetAlertDialog a row opens, so the dialog's outcome reaches the activity
	  * that built this adapter.
	  */
	 private Handler myHandler;
	 private Button button2;
	 /**
	  * Caches the views found in a row, so findViewById runs only when a row is first inflated.
	  */
	 static class ListItemView{				//自定义控件集合
		public Button listzhbt;
		public Button listmmbt;
		public TextView listzhsj;
		public TextView listzh;
		public TextView listmm;
		public TextView gf;
		public TextView listmmsj;
		public TextView listfb;
		public TextView listfbsj;
		public LinearLayout cesLay;
		
     }
	 /**
	  * The list is kept by reference, and getItems returns that same list.
	  */
	 public ListViewAdapter(Context context, List<Account> data,int resource,int height,Handler myHandler,Button button2)
	 {
		 this.context = context;
		 listContainer = LayoutInflater.from(context);	//创建视图容器并设置context
		 this.itemViewResource = resource;
		 this.listItems = data;
		 this.height=height;
		 this.myHandler=myHandler;
		 this.button2=button2;
	 }
	 public int getCount() {
		 return listItems.size();
	 }

	 public Object getItem(int arg0) {
		 return listItems.get(arg0);
	 }
	 public List<Account> getItems() {
		 return listItems;
	 }

	 /**
	  * The position serves as the id, so ids follow list order rather than the accounts
	  * themselves.
	  */
	 public long getItemId(int arg0) {
		 return arg0;
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
	  
	  ListItemView  listItemView = null;
	  // Only a new row is inflated and looked up; a recycled row gets its holder back from the tag
	  // set below.
	  if (convertView == null) {
		   //获取list_item布局文件的视图
		   convertView = listContainer.inflate(this.itemViewResource, null);
		   listItemView = new ListItemView();
		   //获取控件对象
		   listItemView.cesLay=(LinearLayout) convertView.findViewById(R.id.cesLay);
		   listItemView.listzhbt=(Button) convertView.findViewById(R.id.listzhbt);
		   listItemView.listmmbt=(Button) convertView.findViewById(R.id.listmmbt);
		   listItemView.listzhsj=(TextView) convertView.findViewById(R.id.listzhsj);
		   listItemView.listzh=(TextView) convertView.findViewById(R.id.listzh);
		   listItemView.listmm=(TextView) convertView.findViewById(R.id.listmm);
		   listItemView.gf=(TextView) convertView.findViewById(R.id.gf);
		   listItemView.listmmsj=(TextView) convertView.findViewById(R.id.listmmsj);
		   listItemView.listfb=(TextView) convertView.findViewById(R.id.listfb);
		   listItemView.listfbsj=(TextView) convertView.findViewById(R.id.listfbsj);
		   //重设控件高度
		   LinearLayout.LayoutParams cesLayParams=new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height/4);
		   listItemView.cesLay.setLayoutParams(cesLayParams);
		   //设置控件集到convertView
		   convertView.setTag(listItemView);
	  }else {
	   listItemView = (ListItemView)convertView.getTag();
	  }
	  //设置文字和图片
	
	  final Account account = listItems.get(position);
	  if (account.getType().equals("2")) {
		  listItemView.gf.setVisibility(View.VISIBLE);
	  }else{
		  // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not the
		  // label shows.
		  listItemView.gf.setVisibility(View.INVISIBLE);
	  }
	  listItemView.listzhsj.setText(account.getUsername());
	  listItemView.listmmsj.setText(account.getPwd());
	  listItemView.listfbsj.setText(account.getAddTime());
	  // A masked password means it has not been revealed yet, so the button shows the get-password
	  // image instead of the copy image.
	  if (account.getPwd().equals("******")) {
		  listItemView.listmmbt.setBackgroundResource(R.drawable.getpasswordxl);
	}else{
		listItemView.listmmbt.setBackgroundResource(R.drawable.fzmmxl);
	}
	listItemView.listmmbt.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			// Checked again at click time, against the same captured account, to choose between
			// opening the dialog and copying.
			if (account.getPwd().equals("******")) {
				final Dialog dialog=new SweetAlertDialog(context, R.style.alert_dialog, myHandler,button2);
				dialog.show();
			}else{
				ClipboardManager clip=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.getText();
				clip.setText(account.getPwd());
				Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
			}
			
		}
	});
	listItemView.listzhbt.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			ClipboardManager clip=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.getText();
			clip.setText(account.getUsername());	
			Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
		}
	});
	
	 return convertView;
	}
	 
}
