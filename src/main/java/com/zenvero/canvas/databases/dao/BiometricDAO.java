/*
 * Reads and writes Biometric rows through a database handle supplied by the caller. insert and
 * update close that handle on return, so further work needs a fresh one; both getUserRecords
 * overloads leave it open and close only their cursor.
 */
package com.zenvero.canvas.databases.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.zenvero.canvas.databases.dto.BiometricDTO;

import java.util.ArrayList;
import java.util.List;

public class BiometricDAO {

	public boolean insert(SQLiteDatabase dbInstance, BiometricDTO obj) {
		try {
			String sql = "insert into Biometric values ( ?, ?, ? )";
			SQLiteStatement statement = dbInstance.compileStatement(sql);
			// Specify the values
			statement.bindString(2, obj.getRegID());
			statement.bindString(3, obj.getBiometricEnabled());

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

	public List<BiometricDTO> getUserRecords(SQLiteDatabase dbInstance, String regId) {
		List<BiometricDTO> resArr = new ArrayList<BiometricDTO>();
		String selectQuery = "SELECT * FROM Biometric WHERE reg_id = ?";

		// String.valueOf on a null regId yields the text null, so the query then matches only rows
		// that store that literal.
		Cursor cursor = dbInstance.rawQuery(selectQuery, new String[]{String.valueOf(regId)});

		if (cursor.moveToFirst()) {
			do {
				BiometricDTO row = new BiometricDTO();
				// Columns are read by position in table order: id, reg_id, biometric_enabled. The
				// integer id comes back as its text form.
				row.setId(cursor.getString(0));
				row.setRegID(cursor.getString(1));
				row.setBiometricEnabled(cursor.getString(2));
				resArr.add(row);

			} while (cursor.moveToNext());
		}

		cursor.close();
		return resArr;
	}

	public List<BiometricDTO> getUserRecords(SQLiteDatabase dbInstance) {
		List<BiometricDTO> resArr = new ArrayList<BiometricDTO>();
		String selectQuery = "SELECT * FROM Biometric";

		Cursor cursor = dbInstance.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				BiometricDTO row = new BiometricDTO();
				row.setId(cursor.getString(0));
				row.setRegID(cursor.getString(1));
				row.setBiometricEnabled(cursor.getString(2));
				resArr.add(row);

			} while (cursor.moveToNext());
		}

		cursor.close();
		return resArr;
	}

	public boolean update(SQLiteDatabase dbInstance, BiometricDTO obj) {
		try {
			String where = "reg_id = ?";
			ContentValues values = new ContentValues();
			values.put("reg_id", obj.getRegID());
			values.put("biometric_enabled", obj.getBiometricEnabled());

			// The count of changed rows is discarded, so true is returned even when no row has
			// this reg_id.
			dbInstance.update("Biometric", values, where, new String[]{String.valueOf(obj.getRegID())});

		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			dbInstance.close();
		}
		return true;
	}

}
