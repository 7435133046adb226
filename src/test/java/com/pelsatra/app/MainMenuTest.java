package com.pelsatra.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelsatra.stub.wms.WmsStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@After
	public void stopServer() {
		WmsStubServer.stop();
	}

	@Test
	public void inboundTileOpensItsModule() throws Exception {
		MainActivity main = AppTestSupport.startServerAndLogIn();
		Intent intent = AppTestSupport.tapMainTile(main, "入库");
		assertEquals("com.pelsatra.app.inbound.InBoundActivity", intent.getComponent().getClassName());
	}
}
