/*
 * Renders product Q&A rows: the asker's name (masked when anonymous), the question time, and the
 * question and answer texts. The Q: and A: labels are built through StringUtil.toRed and
 * StringUtil.toBlue.
 */
package com.meltaza._ui.home.b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.meltaza.R;
import com.meltaza._ui.home.b2b.utils.CommonAdapter;
import com.meltaza._ui.home.b2b.utils.ViewHolder;
import com.meltaza.jbean.product.productdetails.PrtQa;
import com.meltaza.utils.DateUtil;
import com.meltaza.utils.StringUtil;

import java.util.List;

public class QAListAdapter extends CommonAdapter<PrtQa> {

	private List<PrtQa> qList;
	private LayoutInflater inflater;

	/**
	 * Copies the rows into the existing list object rather than replacing the reference. The
	 * constructor passed this same object to the base class. Passing that same list is skipped,
	 * because clear would empty it before addAll ran.
	 */
	public void setQAList(List<PrtQa> qList) {
		if (this.qList != qList) {
			this.qList.clear();
			this.qList.addAll(qList);
		}
	}

	/**
	 * Appends to the shared list without asking the view to refresh.
	 */
	public void addQAList(List<PrtQa> qList) {
		this.qList.addAll(qList);
	}

	public QAListAdapter(Context context,List<PrtQa> datas, int layoutId) {
		super(context, datas, layoutId);
		this.qList = datas;
	}
	
	@Override
	public void convert(ViewHolder holder, final PrtQa bean) {
		String userName = bean.getQuesName();
		// getIsAnony must be non-null here. Masking turns "ab" into "a*(匿名)" and "abc" into
		// "a**c(匿名)".
		if(bean.getIsAnony().equals("1")){
			String anonymous = null;
			if(userName.length()==2){
				anonymous = userName.substring(0, 1)+"*(匿名)";
			}else{
				anonymous = userName.substring(0, 1)+"**"+userName.substring(userName.length()-1,userName.length())+"(匿名)";
			}
			holder.setText(R.id.qa_name, anonymous);
		}else{
			holder.setText(R.id.qa_name, bean.getQuesName());
		}
		
		if (bean.getQuesDate() != null){
			holder.setText(R.id.qa_date, DateUtil.formatDatetime(bean.getQuesDate()));
		}else{
			holder.setText(R.id.qa_date, "");
		}

		// Both the question and answer contents are dereferenced with toString, so each must be
		// non-null.
		holder.setCharText(R.id.qa_content, StringUtil.toRed("Q:",bean.getQuesContent().toString()));
		holder.setCharText(R.id.qa_reply, StringUtil.toBlue("A:",bean.getAnsContent().toString()));
	}

}
