/*
 * Parses a dotted IPv4 address and mask into ints once, in the constructor, and rejects a mask
 * whose one bits are not contiguous. The network and broadcast addresses are then derived from the
 * two ints with bit operations.
 */
package com.SolroRia.network;

/**
 * IPv4アドレスとサブネットマスクからネットワークアドレスとブロードキャストアドレスを求める。
 */
public class Network {

	private final int address;
	private final int mask;

	/**
	 * コンストラクタ
	 * @param ip IPアドレス (例 192.168.1.20)
	 * @param mask サブネットマスク (例 255.255.255.0)
	 * @throws ValidationException 形式が不正な場合、またはマスクの1のビットが連続しない場合
	 */
	public Network(String ip, String mask) throws ValidationException {
		this.address = toInt(ip);
		this.mask = toInt(mask);
		int hostBits = ~this.mask;
		if ((hostBits & (hostBits + 1)) != 0) {
			throw new ValidationException("サブネットマスクが不正です: " + mask);
		}
	}

	/** ネットワークアドレス (toString でドット区切り) */
	public String getNetworkNumber() {
		return toDotted(address & mask);
	}

	/** ブロードキャストアドレス */
	public String getBroadcastAddress() {
		return toDotted(address | ~mask);
	}

	private static int toInt(String dotted) throws ValidationException {
		// A null becomes an empty array and fails the count. The -1 limit keeps trailing empty
		// parts, so "1.2.3." yields four parts and fails on the empty one.
		String[] parts = dotted == null ? new String[0] : dotted.split("\\.", -1);
		if (parts.length != 4) {
			throw new ValidationException("IPv4アドレスではありません: " + dotted);
		}
		int value = 0;
		for (String part : parts) {
			if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
				throw new ValidationException("IPv4アドレスではありません: " + dotted);
			}
			value = (value << 8) | Integer.parseInt(part);
		}
		return value;
	}

	private static String toDotted(int value) {
		// Using >>> and 0xff keeps each octet in 0–255 even when the int is negative, as it is for
		// 255.x.x.x.
		return ((value >>> 24) & 0xff) + "." + ((value >>> 16) & 0xff) + "."
				+ ((value >>> 8) & 0xff) + "." + (value & 0xff);
	}
}
