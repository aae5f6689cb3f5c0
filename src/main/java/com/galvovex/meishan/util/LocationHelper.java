/*
 * Finds the device's position once per start, then the city and district for it, and keeps them in
 * static fields that every caller reads through the static getters. startLocation takes a cached
 * fix or asks for one new fix on the main looper. Either way onFix stores the fix in location and
 * runs the reverse geocode on a new thread, then posts back to the main thread to clear started
 * and call the listener. The static place is guarded by the class lock, because the geocode thread
 * writes it while any thread may read it. A failed or missing geocode leaves the old place, and
 * the listener still fires with whatever place was known before.
 */
package com.galvovex.meishan.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * The device's position from Android's location service, and the city and district it lies in,
 * found by the system geocoder. The last place found is kept for the whole app.
 */
public class LocationHelper {
    /**
     * Shared by all instances; null until the first geocode succeeds, which the getters read as an
     * empty string.
     */
    private static String city;
    private static String district;

    private final Context context;
    /**
     * Carries the end of each lookup back to the main thread, where the listener is called.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last fix handed to onFix; set back to null when location permission is refused.
     */
    public Location location;
    /**
     * True from startLocation until the lookup's result reaches the main thread, or until a
     * permission failure.
     */
    private boolean started;
    private LocationListener listener;

    /** Told on the main thread when a position and its place have been found. */
    public interface LocationListener {
        void onLocated();
    }

    public LocationHelper(Context context) {
        // Keeping the application context means the helper never holds on to the Activity it was
        // made with.
        this.context = context.getApplicationContext();
    }

    public static synchronized String getCity() {
        return city == null ? "" : city;
    }

    public static synchronized String getDistrict() {
        return district == null ? "" : district;
    }

    /**
     * Other names for getCity and getDistrict, with the same empty-string rule.
     */
    public static String getLocCity() {
        return getCity();
    }

    public static String getLocArea() {
        return getDistrict();
    }

    /** City and district together, as in "眉山市东坡区"; "" before any place is known. */
    public static String getLocationName() {
        return getCity() + getDistrict();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the calls.
     */
    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        startLocation();
    }

    /**
     * Takes the last known fix of any enabled provider, or else asks the first enabled provider
     * for one new fix. Nothing happens when permission or provider is missing. The place of the
     * fix is then looked up off the main thread.
     */
    public void startLocation() {
        // A missing service returns before started is set, so isStarted stays false.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        started = true;
        try {
            // getProviders(true) lists only enabled providers, and the first one with a cached fix
            // wins, so the order of the list decides which cached fix is used.
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onFix(last);
                    return;
                }
            }
            // With no cached fix anywhere, one fresh fix is requested from the first enabled
            // provider; its callback arrives on the main looper.
            if (!providers.isEmpty()) {
                manager.requestSingleUpdate(providers.get(0), new SingleFixListener(manager), Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            location = null;
            started = false;
        }
    }

    /**
     * Called on the main thread, from startLocation or the single-fix callback; the geocoder
     * blocks on network I/O, so it runs on a thread of its own.
     */
    private void onFix(final Location fix) {
        location = fix;
        new Thread(new Runnable() {
            @Override
            public void run() {
                resolvePlace(fix);
                // The listener hears of every fix, even when the geocode failed and the place is
                // unchanged.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        started = false;
                        if (listener != null) {
                            listener.onLocated();
                        }
                    }
                });
            }
        }, "LocationHelper-geocode").start();
    }

    /** Keeps the fix's city (its locality, or its province for a city-level province) and district. */
    private void resolvePlace(Location fix) {
        // isPresent is false on devices without a geocoding backend; the place then never changes,
        // though the listener is still called.
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            // Asks for at most one address, with place names in Chinese via Locale.CHINA.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address address = addresses.get(0);
            // getLocality may be null for some places; the admin area then stands in for the city.
            String foundCity = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            // City and district are written together under the class lock, so the synchronized
            // getters never see one from a new place and one from the old; a null sub-locality
            // reads as an empty district.
            synchronized (LocationHelper.class) {
                city = foundCity;
                district = address.getSubLocality();
            }
        } catch (Exception e) {
            // No network or no geocoder service: the place stays as it was.
        }
    }

    /**
     * Receives the one fresh fix requested when no provider had a cached one; the other callbacks
     * are required by the platform interface and do nothing.
     */
    private class SingleFixListener implements android.location.LocationListener {
        private final LocationManager manager;

        SingleFixListener(LocationManager manager) {
            this.manager = manager;
        }

        @Override
        public void onLocationChanged(Location fix) {
            // Unregisters at once, so this listener delivers at most one fix.
            manager.removeUpdates(this);
            onFix(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
