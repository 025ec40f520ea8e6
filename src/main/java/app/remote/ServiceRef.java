package app.remote;

// the owner of a ServiceTask
public final class ServiceRef extends ServiceHolder {
    public ServiceRef(Object anApp) {
        super(anApp);
    }
}
