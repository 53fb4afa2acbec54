/*
 * Singleton that asks the platform for runtime permissions and routes the answers to weakly held
 * callbacks. A request registers its callback first. Below API 23 it dispatches results at once.
 * From API 23 it sorts the permissions into unknown, already granted and still to ask. Only that
 * last group goes to the system, and those permissions are marked pending, so a second request for
 * the same permission waits for the first instead of asking again. The host Activity or Fragment
 * must forward its onRequestPermissionsResult here; every result then goes to every registered
 * callback, and callbacks that finish are dropped. Public instance methods are synchronized on the
 * instance.
 */
package com.elvovel.chatroom.util.overlay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PermissionHelper
{
    private static PermissionHelper instance;

    /**
     * Permissions handed to the system and not yet answered; all callers share this set, so
     * overlapping requests ask only once.
     */
    private final Set<String> pendingPermissions = new HashSet<>( 1 );

    /**
     * Every constant declared in Manifest.permission; a permission outside this set is reported as
     * NOT_FOUND and is counted as granted by isPermissionGranted.
     */
    private final Set<String> manifestPermissions = new HashSet<>( 1 );

    /**
     * Weak references let a registered callback be collected; collected entries are pruned when
     * results arrive or when a callback is removed.
     */
    private final List<WeakReference<PermissionCallback>> callbacks = new ArrayList<>( 1 );

    private PermissionHelper()
    {
        loadManifestPermissions();
    }

    public static PermissionHelper getInstance()
    {
        if( instance == null )
        {
            instance = new PermissionHelper();
        }
        return instance;
    }

    private synchronized void loadManifestPermissions()
    {
        // Reads each public static field of Manifest.permission; for static fields the argument
        // passed to get is ignored.
        for( Field permission : Manifest.permission.class.getFields() )
        {
            String manifestPermission = null;
            try
            {
                manifestPermission = (String)permission.get( "" );
            }
            catch( IllegalAccessException e )
            {
            }
            manifestPermissions.add( manifestPermission );
        }
    }

    @NonNull
    private synchronized String[] getRequestedPermissions( @NonNull Activity activity )
    {
        List<String> permissions = new ArrayList<>( 1 );
        PackageInfo packageInfo = null;
        try
        {
            // GET_PERMISSIONS fills requestedPermissions with every uses-permission entry of this
            // app's manifest; if the lookup fails, the method returns an empty array.
            packageInfo = activity.getPackageManager().getPackageInfo( activity.getPackageName(), PackageManager.GET_PERMISSIONS );
        }
        catch( PackageManager.NameNotFoundException e )
        {
        }
        if( packageInfo != null && packageInfo.requestedPermissions != null )
        {
            for( String p : packageInfo.requestedPermissions )
            {
                permissions.add( p );
            }
        }
        return permissions.toArray( new String[ permissions.size() ] );
    }

    private synchronized void registerCallback( @NonNull String[] permissions, @Nullable PermissionCallback callback )
    {
        if( callback == null )
        {
            return;
        }
        // Recording has to happen before filterUngrantedPermissions runs, because that filter
        // dispatches GRANTED synchronously and those results must still find the other permissions
        // outstanding.
        callback.recordRequested( permissions );
        // Each call appends a new entry, so a callback registered twice is held twice until it is
        // removed.
        callbacks.add( new WeakReference<>( callback ) );
    }

    private synchronized void removeCallback( @Nullable PermissionCallback callback )
    {
        for( Iterator<WeakReference<PermissionCallback>> iterator = callbacks.iterator(); iterator.hasNext(); )
        {
            WeakReference<PermissionCallback> ref = iterator.next();
            // Matches by identity and also prunes every collected reference; with a null callback,
            // only collected entries are removed.
            if( ref.get() == callback || ref.get() == null )
            {
                iterator.remove();
            }
        }
    }

    public synchronized boolean isPermissionGranted( @Nullable Context context, @NonNull String permission )
    {
        // A null context gives false. A permission that is not among the platform constants, such
        // as one the app defines itself, counts as granted without a check.
        return context != null && ( ActivityCompat.checkSelfPermission( context, permission ) == PackageManager.PERMISSION_GRANTED || !manifestPermissions.contains( permission ) );
    }

    public synchronized boolean arePermissionsGranted( @Nullable Context context, @NonNull String[] permissions )
    {
        if( context == null )
        {
            return false;
        }
        boolean result = true;
        for( String permission : permissions )
        {
            // The non-short-circuit operator checks every permission; an empty array gives true.
            result &= isPermissionGranted( context, permission );
        }
        return result;
    }

    public synchronized void requestPermissions( @Nullable Activity activity, @Nullable PermissionCallback callback )
    {
        if( activity == null )
        {
            return;
        }
        // Asks for everything this app declares in its manifest.
        requestPermissions( activity, getRequestedPermissions( activity ), callback );
    }

    public synchronized void requestPermissions( @Nullable Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback )
    {
        if( activity == null )
        {
            return;
        }
        registerCallback( permissions, callback );

        // Before API 23, permissions are fixed at install time, so no dialog is shown and the
        // results are dispatched at once.
        if( Build.VERSION.SDK_INT < 23 )
        {
            dispatchLegacyResults( activity, permissions, callback );
        }
        else
        {
            List<String> realPermission = filterUngrantedPermissions( activity, permissions, callback );
            if( realPermission.isEmpty() )
            {
                // Nothing is left to ask, so the callback is dropped now unless it still waits on
                // a permission pending from an earlier request.
                if( !hasPendingPermission( activity, permissions ) )
                {
                    removeCallback( callback );
                }
            }
            else
            {
                String[] realRequestPermissions = realPermission.toArray( new String[ realPermission.size() ] );
                // Marked pending before asking, so a later request for the same permission is not
                // sent again; onRequestPermissionsResult clears these entries.
                pendingPermissions.addAll( realPermission );
                // Request code 1 is fixed, and the host must forward the matching result to
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions( activity, realRequestPermissions, 1 );
            }
        }
    }

    public synchronized void requestPermissions( @NonNull Fragment fragment, @NonNull String[] permissions, @Nullable PermissionCallback callback )
    {
        // A fragment that is not attached has no activity, so nothing is registered or requested.
        FragmentActivity activity = fragment.getActivity();
        if( activity == null )
        {
            return;
        }
        registerCallback( permissions, callback );

        if( Build.VERSION.SDK_INT < 23 )
        {
            dispatchLegacyResults( activity, permissions, callback );
        }
        else
        {
            List<String> realPermission = filterUngrantedPermissions( activity, permissions, callback );

            if( realPermission.isEmpty() )
            {
                if( !hasPendingPermission( activity, permissions ) )
                {
                    removeCallback( callback );
                }
            }
            else
            {
                String[] realRequestPermissions = realPermission.toArray( new String[ realPermission.size() ] );
                pendingPermissions.addAll( realPermission );

                // Requesting through the fragment delivers the result to the fragment's
                // onRequestPermissionsResult, which must forward it here.
                fragment.requestPermissions( realRequestPermissions, 1 );
            }
        }
    }

    public synchronized void onRequestPermissionsResult( @NonNull String[] permissions, @NonNull int[] grantResults )
    {
        // Only indexes present in both arrays are used; for example, 3 permissions with 2 results
        // processes only the first 2.
        int validLength = permissions.length;

        if( grantResults.length < validLength )
        {
            validLength = grantResults.length;
        }

        // Drop callbacks that were collected or have finished handling the results.
        for( Iterator<WeakReference<PermissionCallback>> iterator = callbacks.iterator(); iterator.hasNext(); )
        {
            PermissionCallback callback = iterator.next().get();
            // Each live callback receives the results in order, including results for permissions
            // it never asked for; it is removed at the first result that finishes it, so later
            // results do not reach it.
            for( int i = 0; i < validLength; i++ )
            {
                if( callback == null || callback.handleResult( permissions[ i ], grantResults[ i ] ) )
                {
                    iterator.remove();
                    break;
                }
            }
        }

        for( int i = 0; i < validLength; i++ )
        {
            // Clearing the pending marks after dispatch lets later requests ask for these
            // permissions again, for example after a denial.
            pendingPermissions.remove( permissions[ i ] );
        }
    }

    /**
     * Works like filterUngrantedPermissions for devices below API 23, but reports DENIED directly,
     * because no dialog can change the outcome there.
     */
    private void dispatchLegacyResults( @NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback )
    {
        for( String permission : permissions )
        {
            if( callback != null )
            {
                if( !manifestPermissions.contains( permission ) )
                {
                    callback.dispatchResult( permission, PermissionState.NOT_FOUND );
                }
                else if( ActivityCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED )
                {
                    callback.dispatchResult( permission, PermissionState.DENIED );
                }
                else
                {
                    callback.dispatchResult( permission, PermissionState.GRANTED );
                }
            }
        }
    }

    @NonNull
    private List<String> filterUngrantedPermissions( @NonNull Activity activity, @NonNull String[] permissions, @Nullable PermissionCallback callback )
    {
        List<String> ungrantedPermissions = new ArrayList<>( permissions.length );
        for( String permission : permissions )
        {
            if( !manifestPermissions.contains( permission ) )
            {
                if( callback != null )
                {
                    callback.dispatchResult( permission, PermissionState.NOT_FOUND );
                }
            }
            else if( ActivityCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED )
            {
                // A permission already pending from an earlier request is not asked again; that
                // request's result will still reach this callback, because results go to every
                // registered callback.
                if( !pendingPermissions.contains( permission ) )
                {
                    ungrantedPermissions.add( permission );
                }
            }
            else if( callback != null )
            {
                callback.dispatchResult( permission, PermissionState.GRANTED );
            }
        }
        return ungrantedPermissions;
    }

    /**
     * True when some permission is both pending and still not granted, meaning a result from an
     * earlier request has yet to arrive for this callback.
     */
    private boolean hasPendingPermission( @NonNull Activity activity, @NonNull String[] permissions )
    {
        for( String permission : permissions )
        {
            if( pendingPermissions.contains( permission ) && ActivityCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED )
            {
                return true;
            }
        }
        return false;
    }
}
