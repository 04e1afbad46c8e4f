package r2;

/**
 * What a crash session records about the app, the OS and the device when it opens.
 */
public final class SessionData {
    private final String appIdentifier;
    private final String versionName;
    private final String osRelease;
    private final String deviceModel;

    public SessionData(String appIdentifier, String versionName, String osRelease, String deviceModel) {
        this.appIdentifier = appIdentifier;
        this.versionName = versionName;
        this.osRelease = osRelease;
        this.deviceModel = deviceModel;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
