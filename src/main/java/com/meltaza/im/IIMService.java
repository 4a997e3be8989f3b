/*
 * 客服服务接口（即 IIMService.aidl：List<String> getServiceWrokGroupJIDS()），
 * 按 aidl 生成代码的形式手写：构建中没有 aidl 编译器。
 */
package com.meltaza.im;

/**
 * Stub answers incoming transactions inside the service. Proxy wraps a remote IBinder and turns
 * each call into a parcel transaction.
 */
public interface IIMService extends android.os.IInterface {
	/** Local-side IPC implementation stub class. */
	public static abstract class Stub extends android.os.Binder implements com.meltaza.im.IIMService {
		/**
		 * Proxy writes this as the interface token and enforceInterface checks it, so both ends
		 * must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.meltaza.im.IIMService";

		/** Construct the stub at attach it to the interface. */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.meltaza.im.IIMService interface,
		 * generating a proxy if needed.
		 */
		public static com.meltaza.im.IIMService asInterface(android.os.IBinder obj) {
			// A null binder gives null instead of a proxy.
			if ((obj == null)) {
				return null;
			}
			// If the binder lives in this process, this returns the stub itself and calls skip
			// parceling. Otherwise a Proxy is built around the binder.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.meltaza.im.IIMService))) {
				return ((com.meltaza.im.IIMService) iin);
			}
			return new com.meltaza.im.IIMService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getServiceWrokGroupJIDS: {
				data.enforceInterface(DESCRIPTOR);
				java.util.List<java.lang.String> _result = this.getServiceWrokGroupJIDS();
				// The reply order, writeNoException and then the list, must mirror Proxy's
				// readException and then createStringArrayList.
				reply.writeNoException();
				reply.writeStringList(_result);
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements com.meltaza.im.IIMService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public java.util.List<java.lang.String> getServiceWrokGroupJIDS() throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.util.List<java.lang.String> _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make a two-way call that blocks until the reply arrives.
					mRemote.transact(Stub.TRANSACTION_getServiceWrokGroupJIDS, _data, _reply, 0);
					_reply.readException();
					_result = _reply.createStringArrayList();
				} finally {
					// Both parcels are recycled in finally, even when transact or readException
					// throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		static final int TRANSACTION_getServiceWrokGroupJIDS = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	}

	public java.util.List<java.lang.String> getServiceWrokGroupJIDS() throws android.os.RemoteException;
}
