/*
 * Tracks the permissions a request is still waiting on and turns each result into a posted
 * callback. A helper first calls recordRequested with the requested permissions, then passes each
 * answer to handleResult or dispatchResult, and every answer removes its permission from the
 * shared set. A denial posts onPermissionDenied, and onAllGranted is posted once the set has
 * emptied without a denial. Both callbacks run later on the chosen Looper's thread, and a true
 * return tells the caller this callback is finished.
 */
package com.elvovel.chatroom.util.overlay;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This callback is used for receiving permission granted or denied events.
 *
 */
public abstract class PermissionCallback
{
    /**
     * Holds the permissions recorded by recordRequested whose results have not yet arrived; an
     * empty set means nothing is outstanding, and that is what triggers onAllGranted.
     */
    private final Set<String> grantedPermissions = new HashSet<>( 1 );
    /**
     * Thread on which both abstract callbacks are posted; the no-argument constructor keeps the
     * main thread.
     */
    private Looper looper = Looper.getMainLooper();
    
    public PermissionCallback()
    {
    }

    public PermissionCallback( @NonNull Looper looper )
    {
        this.looper = looper;
    }
    
    /**
     * 当一个申请的权限在Manifest中未找到时，是否忽略。默认忽略
     *
     * @param permission the permission required to configure.
     * @return true which this permission should be ignored, otherwise this callback will return with
     *          {@link #onPermissionDenied(String)}.
     */
    public synchronized boolean shouldIgnoreNotFound( String permission )
    {
        return true;
    }

    public abstract void onAllGranted();
    
    public abstract void onPermissionDenied( String permission );

    @CallSuper
    protected final synchronized boolean handleResult( @NonNull String permission, int grantResult )
    {
        // Every code other than PERMISSION_GRANTED is treated as DENIED.
        if( grantResult == PackageManager.PERMISSION_GRANTED )
        {
            return dispatchResult( permission, PermissionState.GRANTED );
        }
        else 
        {
            return dispatchResult( permission, PermissionState.DENIED );
        }
    }

    @CallSuper
    protected final synchronized boolean dispatchResult( @NonNull final String permission, PermissionState state )
    {
        // The answered permission is removed first, for every state, so it no longer counts as
        // outstanding. Example: recorded {CAMERA, RECORD_AUDIO}; GRANTED for CAMERA leaves
        // {RECORD_AUDIO} and returns false, then GRANTED for RECORD_AUDIO empties the set, posts
        // onAllGranted and returns true.
        grantedPermissions.remove( permission );
        if( state == PermissionState.GRANTED )
        {
            if( grantedPermissions.isEmpty() )
            {
                // Posting defers onAllGranted until this synchronized call has returned, and runs
                // it on the looper's thread.
                new Handler( looper ).post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onAllGranted();
                    }
                } );
                return true;
            }
            return false;
        }
        else if( state == PermissionState.DENIED )
        {
            // A single denial finishes the callback, whatever else is still outstanding.
            new Handler( looper ).post( new Runnable()
            {
                @Override
                public void run()
                {
                    onPermissionDenied( permission );
                }
            } );
            return true;
        }
        else if( state == PermissionState.NOT_FOUND )
        {
            // An ignored unknown permission is only dropped from the set; if it was the last one
            // outstanding, the request counts as fully granted.
            if( !shouldIgnoreNotFound( permission ) )
            {
                new Handler( looper ).post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onPermissionDenied( permission );
                    }
                } );
                return true;
            }
            else if( grantedPermissions.isEmpty() )
            {
                new Handler( looper ).post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        onAllGranted();
                    }
                } );
                return true;
            }
        }

        // Reached when a grant or an ignored unknown permission leaves others outstanding, so the
        // caller keeps this callback registered.
        return false;
    }

    @CallSuper
    protected final synchronized void recordRequested( @NonNull String[] permissions )
    {
        // Must run before any result is dispatched; otherwise the first GRANTED would find the set
        // empty and post onAllGranted early. Duplicate names collapse in the set.
        Collections.addAll( grantedPermissions, permissions );
    }
}
