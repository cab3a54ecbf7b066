/*
 * Writes the host location message onto the speed test start button. The format is filled with the
 * third entry of hosts and with speed divided by 1000 to at most two decimals, so 25340 becomes
 * "25.34". It sets view text, so it must run on the UI thread, and hosts needs at least three
 * entries.
 */
package app.listeners;

import com.lorretec.mooda.R;

import java.text.DecimalFormat;
import java.util.List;

public final class HostMessageRunnable implements Runnable {
    private final SpeedTestTask owner;
    private final List<String> hosts;
    private final double speed;

    public HostMessageRunnable(SpeedTestTask owner, List<String> hosts, double speed) { this.owner = owner; this.hosts = hosts; this.speed = speed; }

    @Override
    public void run() {
        SpeedTestTask task = this.owner;
        List<String> hosts = this.hosts;
        double speed = this.speed;

        task.activity.startButton.setText(String.format(task.activity.getString(R.string.speedtest_hostlocation_message),
                                                    hosts.get(2), new DecimalFormat("#.##").format(speed / 1000.0)));
    }
}
