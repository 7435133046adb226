/*
 * A standalone program that listens for UDP datagrams on port 9999 and prints each payload,
 * decoded with the platform charset, along with the sender's port. It loops until a socket error
 * ends it, then closes the socket.
 */
package com.pelsatra.app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 *
 *  数据抓包
 * */
public class ServerBcast {
	public static void main(String args[]){
		DatagramSocket socket = null;
		// Datagrams longer than 1024 bytes are cut to this buffer's size on receive.
		byte buf[] = new byte[1024];
		try{
			socket = new DatagramSocket(9999);
		    DatagramPacket datagramPacket = new DatagramPacket(buf,buf.length);
		    while(true){
			    socket.receive(datagramPacket);
				String strRecv = new String(datagramPacket.getData(),
						0, datagramPacket.getLength());
				System.out.println("Server Rece:" + strRecv);
				System.out.println("Server Port:" + datagramPacket.getPort());
			    
		    }	
		}catch(SocketException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
		   // The socket is closed here whether the loop ends through SocketException or
		   // IOException.
		   if(socket!=null)
		    socket.close();
		}
	}
}
