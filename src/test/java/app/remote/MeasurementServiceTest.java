package app.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzbw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {

    /** Plays the remote measurement service: records each call and answers as the service would. */
    static final class MeasurementService extends Binder {
        final List<String> calls = new ArrayList<>();
        AppInstanceInfo instance;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
            String call = code + ((flags & IBinder.FLAG_ONEWAY) != 0 ? " oneway:" : ":");
            switch (code) {
                case 2:
                    UserProperty property = zzbw.zza(data, UserProperty.CREATOR);
                    RequestInfo request = zzbw.zza(data, RequestInfo.CREATOR);
                    calls.add(call + " " + property.name + "=" + property.value + " " + (request == null ? null : request.appId));
                    return true;
                case 10:
                    calls.add(call + " " + data.readLong() + " " + data.readString() + " " + data.readString() + " " + data.readString());
                    return true;
                case 14:
                    String packageName = data.readString();
                    String name = data.readString();
                    boolean flag = data.readInt() == 1;
                    RequestInfo forApp = zzbw.zza(data, RequestInfo.CREATOR);
                    reply.writeNoException();
                    reply.writeTypedList(Collections.singletonList(new UserProperty(name, packageName + " " + flag + " " + forApp.appId)));
                    return true;
                case 9:
                    EventData event = zzbw.zza(data, EventData.CREATOR);
                    reply.writeNoException();
                    reply.writeByteArray((event.name + event.params.getInt("n") + data.readString()).getBytes());
                    return true;
                case 21:
                    zzbw.zza(data, RequestInfo.CREATOR);
                    reply.writeNoException();
                    zzbw.zza(reply, instance);
                    return true;
                case 24:
                    RequestInfo eventsFor = zzbw.zza(data, RequestInfo.CREATOR);
                    Bundle parameters = zzbw.zza(data, Bundle.CREATOR);
                    reply.writeNoException();
                    reply.writeTypedList(Collections.singletonList(new EventRecord(eventsFor.appId + " " + String.join(",", parameters.keySet()), 5L)));
                    return true;
                default:
                    reply.writeException(new SecurityException("call " + code + " refused"));
                    return true;
            }
        }
    }

    private final MeasurementService service = new MeasurementService();
    private final AppServiceProxy proxy = new AppServiceProxy(service);

    @Test
    public void callsSendTheirCodeAndArgumentsInOrder() throws RemoteException {
        proxy.setUserProperty(new UserProperty("tier", "gold"), new RequestInfo("app-1"));
        proxy.setUserProperty(new UserProperty("tier", "none"), null);
        proxy.recordEvent(42L, "com.example", "open", "x=1");
        assertEquals(Arrays.asList("2 oneway: tier=gold app-1", "2 oneway: tier=none null", "10 oneway: 42 com.example open x=1"), service.calls);
    }

    @Test
    public void repliesComeBackAsListsBytesOrInstance() throws RemoteException {
        UserProperty property = (UserProperty) proxy.getUserProperties("com.example", "tier", true, new RequestInfo("app-1")).get(0);
        assertEquals("tier", property.name);
        assertEquals("com.example true app-1", property.value);

        Bundle params = new Bundle();
        params.putInt("n", 3);
        assertArrayEquals("open3com.example".getBytes(), proxy.fetchPayload(new EventData("open", params), "com.example"));

        assertNull(proxy.getAppInstanceId(new RequestInfo("app-1")));
        service.instance = new AppInstanceInfo("instance-9");
        assertEquals("instance-9", proxy.getAppInstanceId(new RequestInfo("app-1")).instanceId);
    }

    @Test
    public void anExceptionInTheReplyIsThrown() {
        SecurityException refused = assertThrows(SecurityException.class, () -> proxy.getAppId(new RequestInfo("app-1")));
        assertEquals("call 11 refused", refused.getMessage());
    }

    private static Object runAndWait(AppContext app, ServiceTask task) throws InterruptedException {
        synchronized (task.result) {
            app.getTaskQueue().execute(task);
            task.result.wait(10_000);
        }
        return task.result.get();
    }

    @Test
    public void tasksHandBackTheAppsFlagsAndEvents() throws InterruptedException {
        AppContext app = new AppContext(RuntimeEnvironment.getApplication(), "app-1", proxy);
        ServiceRef owner = new ServiceRef(app);
        RuntimeEnvironment.getApplication().getSharedPreferences("flags-app-1", 0).edit()
                .putString("STRING_FLAG", "s").putLong("LONG_FLAG", 7L).putInt("INT_FLAG", 3)
                .putBoolean("BOOLEAN_FLAG", true).putLong("DOUBLE_FLAG", Double.doubleToLongBits(2.5)).commit();
        Object[] flags = {"s", 7L, 3, true, 2.5};
        for (int kind = 1; kind <= 5; kind++) {
            assertEquals(flags[kind - 1], runAndWait(app, new ServiceTask(owner, new AtomicReference(), kind)));
        }

        List events = (List) runAndWait(app, new ServiceTask(owner, new AtomicReference(), 0));
        assertEquals("app-1 ", ((EventRecord) events.get(0)).name);
        Bundle defaults = new Bundle();
        defaults.putString("currency", "EUR");
        owner.getSettings().defaultParameters.bundle = defaults;
        events = (List) runAndWait(app, new ServiceTask(owner, new AtomicReference(), 0));
        assertEquals("app-1 currency", ((EventRecord) events.get(0)).name);

        assertThrows(IllegalStateException.class, () -> new ServiceTask(owner, new AtomicReference(), 0).run());
    }
}
