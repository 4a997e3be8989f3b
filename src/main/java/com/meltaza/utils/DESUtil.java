/*
 * Encrypts and decrypts UTF-8 text with one fixed DES key. encrypt turns text into single-line
 * Base64, and decrypt reverses that. Each call gets a fresh Cipher from cipher(mode), so no cipher
 * state carries over between calls.
 */
package com.meltaza.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（DES/ECB/PKCS5Padding，UTF-8 文本，密文为 Base64 文本）。
 * 密码、IM 账号都以此加密后传给服务器，服务器用同一个密钥解密/比对。
 */
public class DESUtil {

	/** 密钥（8 字节） */
	private static final String KEY = "Mz#2016k";

	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	public static String encrypt(String data) throws Exception {
		// A null data throws here. In decrypt, doFinal throws when the decoded bytes are not
		// whole, correctly padded DES blocks.
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decrypt(String data) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes, "UTF-8");
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// DESKeySpec takes the first 8 bytes of the key and throws if fewer are given, so the key
		// text must encode to at least 8 UTF-8 bytes.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}
}
