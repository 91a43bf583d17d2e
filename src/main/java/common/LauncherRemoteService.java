/*
 * Binder interface for talking to a launcher: apply a theme by package, read the current theme and
 * request the default home. Stub is the receiving side and dispatches transaction codes 1 to 3.
 * Its Proxy is the calling side: it writes one string argument per call and reads back one string
 * result, so both sides must keep the same codes and parcel layout.
 */
package common;

import android.os.*;

public interface LauncherRemoteService extends IInterface {

	void applyTheme(String pkg) throws RemoteException;

	String getCurrentTheme() throws RemoteException;

	void requestDefaultHome() throws RemoteException;

	abstract class Stub extends Binder implements LauncherRemoteService {

		private static final String DESCRIPTOR = "common.LauncherRemoteService";

		public Stub() { attachInterface(this, DESCRIPTOR); }

		/**
		 * Returns the local object when the binder lives in this process, a Proxy for a remote
		 * binder, and null for a null binder.
		 */
		public static LauncherRemoteService asInterface(IBinder binder) {
			IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
			return binder == null || local != null ? (LauncherRemoteService) local : new Proxy(binder);
		}

		public IBinder asBinder() { return this; }

		// 1 applyTheme, 2 getCurrentTheme, 3 requestDefaultHome
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Every call carries exactly one string, null for codes 2 and 3, so reading it first
			// keeps the parcel in step. Every reply carries one string, which is null except for
			// code 2. Codes other than 1 to 3 do nothing and still reply with null.
			String arg = data.readString();
			String result = code == 2 ? getCurrentTheme() : null;
			if (code == 1) {
				applyTheme(arg);
			} else if (code == 3) {
				requestDefaultHome();
			}
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}

		private static class Proxy implements LauncherRemoteService {

			private final IBinder remote;

			Proxy(IBinder remote) { this.remote = remote; }

			public IBinder asBinder() { return remote; }

			public void applyTheme(String pkg) throws RemoteException { call(1, pkg); }

			public String getCurrentTheme() throws RemoteException { return call(2, null); }

			public void requestDefaultHome() throws RemoteException { call(3, null); }

			private String call(int code, String arg) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeString(arg);
					remote.transact(code, data, reply, 0);
					// Rethrows any exception the remote side wrote before the result is read. The
					// finally block returns both parcels to the pool on every path.
					reply.readException();
					return reply.readString();
				} finally {
					data.recycle();
					reply.recycle();
				}
			}
		}
	}
}
