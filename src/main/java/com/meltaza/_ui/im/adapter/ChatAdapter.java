/*
 * Turns rows of the chat table, read through a content-resolver cursor, into list rows for a
 * conversation between one app JID and one workgroup. getView reads the current row and the one
 * before it, and decrypts the message text and JID with DESUtil into the shared ChatMessage
 * instance. It then picks a right-hand layout for outgoing messages and a left-hand one otherwise,
 * and fills it through bindViewData. The requery methods swap in a fresh cursor filtered on the
 * JID and group id given to the second constructor.
 */
package com.meltaza._ui.im.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.meltaza.R;
import com.meltaza.app.MMBApplication;
import com.meltaza.db.ChatProvider;
import com.meltaza.global.ApplicationGlobal;
import com.meltaza.utils.DESUtil;
import com.meltaza.utils.PicUtil;
import com.meltaza.utils.TimeUtil;
import com.meltaza.utils.image.ImageFileCache;
import com.orhanobut.logger.Logger;

public class ChatAdapter extends SimpleCursorAdapter {
    /**
     * getView reads each of these columns by name, so every cursor handed to this adapter has to
     * contain all of them.
     */
    private static final String[] FROM = { "_id",
            "date", "from_me",
            "jid", "message",
            "read", };
    /**
     * The two placeholders are filled in order with mAppJID, then mGroupId.
     */
    private static final String SELECT = "mjid =? and workgroup_jid = ? ";
    /**
     * Oldest first by row id, so position 0 is the earliest message and position - 1 is the
     * message shown just above.
     */
    private static final String SORT_ORDER = "_id ASC";
    private static final int DELAY_NEWMSG = 2000;

    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Date of the row above the one getView is building; it is recomputed on every call and
     * carries nothing between calls.
     */
    private long mPreOneDate = 0;
    private ContentResolver mContentResolver;
    private String mAppJID = null;
    private String mGroupId = null;

    /**
     * Starts with no cursor and a null JID and group id; the layout id is 0 because getView
     * inflates its own row layouts.
     */
    public ChatAdapter(Activity context) {
        super(context,0,null, FROM, null);
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        this.mInflater = LayoutInflater.from(context);
    }

    public ChatAdapter(Activity context, Cursor cursor, String[] from, String appJid, String groupid) {
        super(context, 0, cursor, from, null);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mContentResolver = mContext.getContentResolver();
        mAppJID = appJid;
        mGroupId = groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Cursor cursor = getCursor();

        // The previous row is read first because the separator depends on the gap between
        // neighbours; the cursor must then be moved back to position before this row's columns are
        // read.
        if (position > 0) {
            cursor.moveToPosition(position - 1);
            mPreOneDate = cursor.getLong(cursor.getColumnIndex("date"));
        } else {
            // The first row compares against 0, so for any real timestamp its gap exceeds the
            // threshold and it always shows a time.
            mPreOneDate = 0;
        }

        cursor.moveToPosition(position);
        long dateMilliseconds = cursor.getLong(cursor.getColumnIndex("date"));
        String date = null;

        // show a time separator only when more than three minutes passed since the previous message
        if (dateMilliseconds - mPreOneDate > 180000) {
            // Example: previous row at 1,000,000 ms and this row at 1,200,000 ms gives a gap of
            // 200,000 > 180,000, so date is set; at 1,100,000 the gap is 100,000 and date stays
            // null, which hides the separator.
            date = TimeUtil.getChatTime(dateMilliseconds);
        }

        // One instance is overwritten for every row; bindViewData reads its fields before getView
        // returns.
        ChatMessage chatMessage = ChatMessage.getInstance();
        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
        String message = cursor.getString(cursor
                .getColumnIndex("message"));
        // 1 means sent by this user; any other value is treated as received.
        int come = cursor.getInt(cursor.getColumnIndex("from_me"));
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        int delivery_status = cursor.getInt(cursor.getColumnIndex("read"));

        chatMessage.setId(_id);
        // If decrypt throws, message and withJid stay empty for this row.
        chatMessage.setMessage("");
        chatMessage.setWithJid("");
        try {
            chatMessage.setMessage(DESUtil.decrypt(message));
            chatMessage.setWithJid(DESUtil.decrypt(jid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        chatMessage.setDriection(come);
        chatMessage.setDelivery_status(delivery_status);
        chatMessage.setTime(dateMilliseconds);

        ViewHolder viewHolder;
        // The tag key is the constant plus come, so a recycled view is reused only when it was
        // built for the same direction; a view of the other direction has no tag under this key,
        // and a fresh layout is inflated instead.
        if (convertView != null && convertView.getTag(2130837865 + come) != null) {
            viewHolder = (ViewHolder) convertView.getTag(2130837865 + come);

        } else {
            if (come == 1) {
                convertView = mInflater.inflate(R.layout.chat_item_right, parent, false);
            }else{
                convertView = mInflater.inflate(R.layout.chat_item_left,null);
            }
            viewHolder = buildHolder(convertView);
            convertView.setTag(2130837865 + come, viewHolder);
        }

        bindViewData(viewHolder, chatMessage, date);

        return convertView;
    }

    @SuppressWarnings("unused")
    private void markAsReadDelayed(final int id, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                markAsRead(id);
            }
        }, delay);
    }

    /**
     * update the specified message as READ
     */
    private void markAsRead(int id) {
        Uri rowuri = Uri.parse("content://com.cablex.provider.Chats/chats/" + id);
        Logger.d("markAsRead: " + rowuri);
        ContentValues values = new ContentValues();
        values.put("read", Integer.valueOf(1));
        mContext.getContentResolver().update(rowuri, values, null, null);
    }

    /**
     * Outgoing rows show the user's head image, fetched from the image cache by appUrl plus
     * headImage and rounded. The default avatar is used when headImage is empty or the lookup
     * throws a NullPointerException. Incoming rows always show the service avatar.
     */
    private void bindViewData(ViewHolder holder, ChatMessage message, String sepDate) {
        boolean from_me = message.getDriection() == 1;
        if (from_me) {
            // The default avatar goes into the background first, so it stays behind the round
            // bitmap when one is set as the image.
            holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
            if(MMBApplication.headImage.equals("")){
                holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
            }
            else{
                try{
                    holder.avatar.setImageBitmap(
                            PicUtil.toRoundBitmap(ImageFileCache.getInstance().getImage(ApplicationGlobal.appUrl + MMBApplication.headImage)
                            ));
                }catch (NullPointerException e){
                    e.printStackTrace();
                    holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
                }
            }
        } else {
            holder.avatar.setBackgroundResource(R.drawable.serviec_tmp);
        }

        holder.content.setText(message.getMessage());
        holder.jidNameTextView.setText(message.getWithJid());

        if(TextUtils.isEmpty(sepDate)){
            holder.time.setVisibility(View.GONE);
        }else{
            holder.time.setText(sepDate);
            holder.time.setVisibility(View.VISIBLE);
        }
    }

    private void bindViewData(ViewHolder holder, String date, boolean from_me, String from, String message, int delivery_status) {
        if (from_me) {
            holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
            if(MMBApplication.headImage.equals("")){
                holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
            }
            else{
                try{
                    holder.avatar.setImageBitmap(
                            PicUtil.toRoundBitmap(ImageFileCache.getInstance().getImage(ApplicationGlobal.appUrl + MMBApplication.headImage)
                            ));
                }catch (NullPointerException e){
                    e.printStackTrace();
                    holder.avatar.setBackgroundResource(R.drawable.login_default_avatar);
                }
            }
        } else {
            holder.avatar.setBackgroundResource(R.drawable.serviec_tmp);
        }

        holder.content.setText(message);

        if(TextUtils.isEmpty(date)){
            holder.time.setVisibility(View.GONE);
        }else{
            holder.time.setText(date);
            holder.time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the four child views up once per inflated layout; both row layouts need views with
     * these ids for bindViewData's calls to work.
     */
    private ViewHolder buildHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.content = (TextView) convertView.findViewById(R.id.textView2);
        holder.time = (TextView) convertView.findViewById(R.id.datetime);
        holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
        holder.jidNameTextView = (TextView) convertView.findViewById(R.id.jid_name_tv);
        return holder;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView time;
        TextView content;
        TextView jidNameTextView;
    }


    /**
     * Queries the whole conversation and swaps it in. changeCursor closes the old cursor, and
     * stopManagingCursor then detaches that cursor from the activity so the activity no longer
     * requeries or closes it.
     */
    public void requery() {
        String[] _jid = {mAppJID,mGroupId};
        Cursor cursor =  mContentResolver.query(ChatProvider.CONTENT_URI,
                FROM,
                SELECT,
                _jid,
                SORT_ORDER);
        Cursor oldCursor = getCursor();

        changeCursor(cursor);

        mContext.stopManagingCursor(oldCursor);

        Logger.e("$requery in adapter");
    }

    /**
     * Works like requery() but appends a limit and offset to the sort string. Example: rowCount 20
     * and offset 40 give "_id asc limit 20 offset 40", which yields rows 41 to 60 in id order.
     */
    public void requery(int rowCount,int offset) {
        String[] _jid = {mAppJID,mGroupId};
        String _orderBy = String.format("_id asc limit %s offset %s", rowCount,offset);
        Cursor cursor =  mContentResolver.query(ChatProvider.CONTENT_URI,
                FROM,
                SELECT,
                _jid,
                _orderBy);
        Cursor oldCursor = getCursor();

        changeCursor(cursor);

        mContext.stopManagingCursor(oldCursor);

        Logger.e("$requery in adapter");
    }

}
