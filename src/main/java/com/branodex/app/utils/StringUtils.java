/*
 * Stateless static helpers for screens: a typed list from an ApiResult, the app's version name, a
 * mobile-number check, and text for a duration or an epoch time.
 */
package com.branodex.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.branodex.app.service.entity.ApiResult;
import com.branodex.app.service.entity.BaseEntity;
import com.branodex.com.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringUtils {

	/**
	 * Returns the entities of the result's data list, in order, typed as the given entity's class.
	 * The entity is only a type token. The list is a new ArrayList, so callers may add to it, and
	 * it is empty, never null, when the result holds no data list.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseEntity> List<T> parserResultList(ApiResult result, T entity) {
		// Built before the null checks so both early returns and the normal path hand back a fresh
		// list the caller owns.
		List<T> list = new ArrayList<T>();
		if (result == null || result.getDataList() == null) {
			return list;
		}
		for (BaseEntity item : result.getDataList()) {
			// Generics are erased, so this cast checks nothing; an element of another BaseEntity
			// subclass fails only later, where the caller uses it as T.
			list.add((T) item);
		}
		return list;
	}

	/**
	 * 获取当前应用的版本名称（versionName）。If the package cannot be found, the
	 * can_not_find_version_name string is returned instead.
	 */
	public static String getVersion(Context context) {
		try {
			// Flags 0 requests no optional package details; only versionName is read.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			return context.getString(R.string.can_not_find_version_name);
		}
	}

	/**
	 * 验证手机号：11 digits starting with 1 and a second digit from 3 to 9. Null or empty is false.
	 */
	public static boolean isMobileNO(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		// For example 13912345678 passes, 12912345678 fails on its second digit and 1391234567
		// fails with only ten digits.
		return mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Formats a time in milliseconds as mm:ss, or HH:mm:ss from one hour on. For example 65000
	 * gives "01:05" and 3725000 gives "01:02:05".
	 */
	public static String timeString(int millis) {
		// Integer division drops leftover milliseconds, so 65999 also gives 01:05; hours are not
		// wrapped at a day, so 90000000 gives 25:00:00.
		int totalSeconds = millis / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Formats an epoch time in milliseconds as yyyy-MM-dd HH:mm in the device's time zone.
	 */
	public static String getDateTime(long millis) {
		// A fresh formatter per call means no SimpleDateFormat, which keeps working state in the
		// instance, is shared between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
		return format.format(new Date(millis));
	}
}
