/*
 * Reads one key from a .properties file found as a classpath resource, under a webapps folder
 * derived from the working directory, or in a given directory. Each call reloads the file and
 * returns null when it cannot be opened or read.
 */
package com.selvidex.acp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * 属性文件获取类
 */
public class PropertiesUtil
{
	/**
	 * 从classpath中读取属性文件的值
	 */
	public static String getSrcProperty(String fileName, String key)
	{
		Properties props = new Properties();
		InputStream is = PropertiesUtil.class.getClassLoader().getResourceAsStream(fileName + ".properties");
		if (is == null)
			return null;

		try (InputStream in = is)
		{
			// 此方法通过输入流直接加载属性文件
			props.load(in);
			return props.getProperty(key);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static String getOutsideProperty(String fileName, String key)
	{
		Properties props = new Properties();
		String path = System.getProperty("user.dir");
		// Drops the last three characters of user.dir, so /srv/app/bin becomes
		// /srv/app/webapps/<fileName>.properties. A user.dir shorter than three characters makes
		// substring throw.
		path = path.substring(0, path.length() - 3) + "webapps" + File.separator + fileName + ".properties";
		File file = new File(path);
		String str = "";
		try (InputStream in = new FileInputStream(file))
		{
			props.load(in);
			str = props.getProperty(key);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		return str;

	}

	public static String getPropertyFromPath(String path, String fileName, String key)
	{
		// A null, empty or whitespace-only path returns null without touching the disk.
		if (!StringUtils.isNotBlank(path))
			return null;
		Properties props = new Properties();
		path = path + File.separator + fileName + ".properties";
		File file = new File(path);
		String str = "";
		try (InputStream in = new FileInputStream(file))
		{
			props.load(in);
			str = props.getProperty(key);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		return str;
	}

}
