package com.fendefen.app.utils;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class HistorySearchUtils {

	/**
	 * 得到搜索的历史纪录
	 * 
	 * @param context
	 * @param fileName
	 */
	public static <T> ArrayList<T> getHistorySearch(Context context,
			 String fileName) {
		// Returns an empty list when the file is missing, unreadable or of another class. Errors
		// are only printed.
		ArrayList<T> history = new ArrayList<T>();
		ObjectInputStream inputStream = null;
		try {
			inputStream = new ObjectInputStream(
					context.openFileInput(fileName));
			@SuppressWarnings("unchecked")
			ArrayList<T> object = (ArrayList<T>) inputStream.readObject();
			if (object != null) {
				history.addAll(object);
			}

		} catch (IOException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return history;
	}

	/**
	 * 保存搜索的纪录
	 * 
	 * @param context
	 * @param fileName
	 * @param searchText
	 */
	public static <T extends Serializable> void saveSearchText(Context context,
			 String fileName, T searchText) {
		ArrayList<T> search = getHistorySearch(context, fileName);

		// The list is newest first. num counts entries kept so far: the first 20 are kept and
		// later, older ones dropped. An entry equal to searchText is always dropped. For example,
		// 22 entries lose the last two, and the new text then makes 21.
		int num = 0;
		for (Iterator<T> iterator = search.iterator(); iterator
				.hasNext();) {
			T next = iterator.next();
			if (num >= 20 || next.equals(searchText)) {
				iterator.remove();
			} else {
				num++;
			}
		}
		// The new text always goes to index 0, so a repeated search moves to the front instead of
		// being duplicated.
		search.add(0, searchText);
		writeDate(context, fileName, search);
	}

	/**
	 * MODE_PRIVATE overwrites the whole file with this one object. Failures are only printed.
	 */
	private static <T extends Serializable> void writeDate(Context context,
			 String fileName, T history) {
		ObjectOutputStream outputStream = null;
		try {
			outputStream = new ObjectOutputStream(context.openFileOutput(
					fileName, Context.MODE_PRIVATE));
			outputStream.writeObject(history);
			outputStream.flush();

		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 清除搜索的历史纪录
	 * 
	 * @param context
	 * @param fileName
	 */
	public static void deleteHistorySearch(Context context, String fileName) {
		// Writes an empty list instead of deleting the file, so later reads return an empty list.
		ArrayList<String> list = new ArrayList<String>();
		writeDate(context, fileName, list);
	}

}
