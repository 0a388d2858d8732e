/*
 * Plain holder of four address strings, each starting out empty.
 */
package com.SolroRia.smartgateway;

public class NetworkInfo {
	public String ipAdress = "";
	public String subnetAdress = "";
	public String networkAddress = "";
	public String broadCastAddress = "";
}
