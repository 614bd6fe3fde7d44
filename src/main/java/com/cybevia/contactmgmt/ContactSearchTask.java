/*
 * Searches the device contacts on a background thread for display names that contain the given
 * text, then shows the matches in the activity's list. doInBackground queries the contacts table
 * sorted by name. For each contact that has a phone number, it queries that contact's phone rows
 * and adds one row of id, name and joined numbers to an in-memory MatrixCursor. onPostExecute
 * binds that cursor to the list through a new SimpleCursorAdapter. The activity's contactCursor
 * field holds the contacts query while it is walked, and the cursor is closed at the end.
 */
package com.cybevia.contactmgmt;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.widget.SimpleCursorAdapter;

import com.cybevia.R;

final class ContactSearchTask extends AsyncTask{
	
	final GetCarnetAdresse activity;
	MatrixCursor resultCursor;
	
	ContactSearchTask(GetCarnetAdresse activity){
		this.activity=activity;
		
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		
		// The first element is the search text; execute must be passed a String array or this cast
		// fails.
		String[] args=(String[])params;
		Uri contactUri = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver cr=activity.getContentResolver();
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// One buffer is reused for every contact and is emptied with setLength(0) after each row
		// is added.
		StringBuffer sb = new StringBuffer();
		String selection;
		
		if (args[0].length()>=0){
			
			// The % wildcards make LIKE match the text anywhere in the name, so "ar" matches names
			// that start with it, end with it or contain it. The text is passed as a bound
			// argument and is not spliced into the selection.
			String searchText="%"+args[0]+"%";
			resultCursor=new MatrixCursor(new String[] { "_id", "name", "details"}); //create the new cursor
			String projection[] = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER};			
			selection = ContactsContract.Contacts.DISPLAY_NAME + " like ? ";
			activity.contactCursor = cr.query(contactUri, projection, selection, new String[]{searchText}, ContactsContract.Contacts.DISPLAY_NAME+" ASC");
			
			if (activity.contactCursor.getCount()>0 && activity.contactCursor!=null){
				
				activity.contactCursor.moveToFirst();
				while (!activity.contactCursor.isAfterLast()){
					String id = activity.contactCursor.getString(activity.contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
					String name = activity.contactCursor.getString(activity.contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String hasPhone = activity.contactCursor.getString(activity.contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					
					// Contacts without a phone number are skipped and get no row.
					if (Integer.parseInt(hasPhone) > 0) {						
						
						selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
						
						// A null projection returns every column, but only NUMBER is read.
						Cursor phones = cr.query(phoneUri,  null, selection, new String[]{id}, null);
						while (phones.moveToNext()) {  
							String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// Each number ends with a newline; ContactItemClickListener splits on
							// it and tells one number from many by where the first newline is.
							sb.append(number+"\n");
						}
						phones.close();
						// For a contact with two numbers the details value becomes "0601\n0702\n".
						resultCursor.addRow(new Object[ ] {id, name, sb.toString()});
						sb.setLength(0);
					}
					activity.contactCursor.moveToNext();
				}
			}
			activity.contactCursor.close();
		}
		return resultCursor;
	}
	
	@Override
	protected final void onPostExecute(Object result){
	
		Cursor data=(Cursor)result;		
		// The adapter is built on the resultCursor field, which is the same object handed back as
		// result.
		activity.listAdapter = new SimpleCursorAdapter(activity.getBaseContext(), R.layout.row_contactsearch, resultCursor,
				new String[] { "name", "details"},
				new int[] { R.id.tv_name,R.id.tv_details  });
		
		activity.contactList.setAdapter(activity.listAdapter); // Assign adapter to ListView	
		activity.listAdapter.b(data);
		activity.listAdapter.notifyDataSetChanged();
		
	}

}
