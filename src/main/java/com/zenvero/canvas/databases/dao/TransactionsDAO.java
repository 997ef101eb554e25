/*
 * Stores and looks up Transactions rows through a database handle supplied by the caller. insert
 * and update close that handle on return, while the two lookups leave it open and close only their
 * cursor. Each lookup maps columns by position in table order: reg_id, ben_id, ben_name.
 */
package com.zenvero.canvas.databases.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenvero.canvas.databases.dto.TransactionsDTO;

import java.util.ArrayList;
import java.util.List;

public class TransactionsDAO {

	public boolean insert(SQLiteDatabase dbInstance, TransactionsDTO obj) {
		try {
			String sql = "insert into Transactions values ( ?, ?, ? )";
			SQLiteStatement statement = dbInstance.compileStatement(sql);
			// Specify the values
			statement.bindString(1, obj.getRegID());
			// ben_id is bound as text; the column's INTEGER affinity stores numeric text such as
			// 42 as the integer 42.
			statement.bindString(2, String.valueOf(obj.getBenID()));
			statement.bindString(3, obj.getBenName());

			// The table has no key, so repeating an insert adds a duplicate row rather than
			// failing.
			long newRowId = statement.executeInsert();

			// Close the database
			dbInstance.close();

			if (newRowId != -1)
				return true;
		}

		catch (Exception e) {
			dbInstance.close();
			return false;
		}

		return false;
	}

	public List<TransactionsDTO> getUserRecords(SQLiteDatabase dbInstance, String regId) {
		List<TransactionsDTO> resArr = new ArrayList<TransactionsDTO>();
		String selectQuery = "SELECT * FROM Transactions WHERE reg_id = ?";

		Cursor cursor = dbInstance.rawQuery(selectQuery, new String[]{String.valueOf(regId)});

		if (cursor.moveToFirst()) {
			do {
				TransactionsDTO row = new TransactionsDTO();
				row.setRegID(cursor.getString(0));
				row.setBenID(cursor.getInt(1));
				row.setBenName(cursor.getString(2));
				resArr.add(row);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return resArr;
	}
	
	public List<TransactionsDTO> getExistingRecords(SQLiteDatabase dbInstance, String benId) {
		List<TransactionsDTO> resArr = new ArrayList<TransactionsDTO>();
		String selectQuery = "SELECT * FROM Transactions WHERE ben_id = ?";

		// The text argument is compared with the INTEGER ben_id column, so SQLite applies numeric
		// affinity and the text 42 matches the stored 42.
		Cursor cursor = dbInstance.rawQuery(selectQuery, new String[]{String.valueOf(benId)});

		if (cursor.moveToFirst()) {
			do {
				TransactionsDTO row = new TransactionsDTO();
				row.setRegID(cursor.getString(0));
				row.setBenID(cursor.getInt(1));
				row.setBenName(cursor.getString(2));
				resArr.add(row);

			} while (cursor.moveToNext());
		}
		cursor.close();

		return resArr;
	}

	public boolean update(SQLiteDatabase dbInstance, TransactionsDTO obj) {

			try {
				String where = "reg_id = ?";
			    ContentValues values = new ContentValues();
			    values.put("reg_id", obj.getRegID());
			    values.put("ben_id", obj.getBenID());
			    values.put("ben_name", obj.getBenName());
			    
			    // Every row with this reg_id receives the same ben_id and ben_name, and true is
			    // returned whether or not any row matched.
			    dbInstance.update("Transactions", values, where, new String[]{String.valueOf(obj.getRegID())});
			    
			} catch (SQLException e) {
			    e.printStackTrace();
			    return false;
			}
			finally
			{
				dbInstance.close();
			}
		return true;
	}
}
