/*
 * Performs the first step of device login: it reads a settings record from the remote database and
 * either shows the update screen or looks up this device's entry. The record is mapped to
 * Device.Tools and copied into activity.deviceList. When no update is forced, the server location
 * is turned into an http URL ending in a slash, the repo is created lazily, and a path is built
 * from an encoded child name and the colon-free MAC. LoginDeviceResultCallback receives that
 * lookup together with the location, while a cancellation or a missing record resets the login
 * views.
 */
package app.listeners;

import android.view.View;

import com.lorretec.mooda.Activities.LoginActivity;
import com.lorretec.mooda.Models.Device;
import com.lorretec.mooda.R;

import app.media.Codec;
import app.media.Utils;
import core.NodePath;
import core.Repo;
import core.RepoFactory;
import database.DatabaseFailure;
import database.NodeReference;
import database.RemoteRegistry;
import database.ValueListener;
import mapping.ClassMapper;
import nodes.NodeEntry;
import results.Snapshot;
import validation.PathValidator;

public final class LoginDeviceCallback implements ValueListener {
    public final LoginActivity activity;

    public LoginDeviceCallback(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled(final DatabaseFailure error) {
        activity.resetLoginViews();
    }

    @Override
    public final void onDataChange(final Snapshot snapshot) {
        final LoginActivity activity = this.activity;
        // deviceList is cleared first, so repeated callbacks leave at most one entry.
        activity.deviceList.clear();
        final Device.Tools tools = ClassMapper.convert(((NodeEntry) snapshot.indexedNode).node.getValue(), Device.Tools.class);
        if (tools != null) {
            // A new copy built from the five fields is stored, not the mapped object itself.
            activity.deviceList.add(new Device.Tools(tools.location, tools.userAgent, tools.updateUrl, tools.updateVersion, tools.updateStatus));
            // A different published version with updates enabled shows the update screen
            if (!tools.updateVersion.equals("1.4") & tools.updateStatus) {
                activity.updateLayout.setVisibility(View.VISIBLE);
                activity.macLayout.setVisibility(View.GONE);
                activity.loginProgressBar.setVisibility(View.GONE);
                activity.splashLayout.setVisibility(View.GONE);
                activity.historyLayout.setVisibility(View.GONE);
                activity.versionText.setText(activity.getString(R.string.version) + " 1.4");
                // UpdateClickListener with action 1 handles the button, which takes focus for
                // remote navigation.
                activity.updateButton.setOnClickListener(new UpdateClickListener(activity, 1));
                activity.updateButton.requestFocus();
            } else {
                String location = tools.location;
                if (!location.startsWith("http://")) {
                    location = "http://".concat(location);
                }

                if (!location.endsWith("/")) {
                    location = location.concat("/");
                }

                // Colons are stripped so the MAC forms a single path segment of 12 hex characters.
                final String mac = Utils.getMacAddress(activity).replace(":", "");
                final RemoteRegistry registry = activity.playServices;
                // Locking the registry stops two callers from both creating the repo; later calls
                // reuse the first one.
                synchronized (registry) {
                    if (registry.repo == null) {
                        registry.repo = RepoFactory.create(registry.repoInfo, registry.config);
                    }
                }

                final Repo repo = registry.repo;
                final NodePath root = NodePath.EMPTY;
                final String childName = Codec.decodeRot13Base64("MTI2nJAypj");
                // The validator is chosen by whether the parent path is empty.
                if (root.isEmpty()) {
                    PathValidator.validateRootPath(childName);
                } else {
                    PathValidator.validatePath(childName);
                }

                final NodePath parent = root.child(new NodePath(childName));
                if (mac == null) {
                    throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
                }
                if (parent.isEmpty()) {
                    PathValidator.validateRootPath(mac);
                } else {
                    PathValidator.validatePath(mac);
                }

                final NodePath devicePath = parent.child(new NodePath(mac));
                // Reads the device node once; the normalised location is passed on for building
                // the login URL.
                new NodeReference(repo, devicePath).readOnce(new LoginDeviceResultCallback(activity, location));
            }
        } else {
            // Without a settings record, login cannot proceed.
            activity.resetLoginViews();
        }
    }
}
