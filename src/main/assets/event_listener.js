// Trailer page hooks (evaluated by PlayerWebViewClient): report the page's <video> to the app bridge "YTWebPlayer".
// States: 2 = playing, 4 = ended, -1 = error. Times are in milliseconds.
window.moodaAttach = function () {
    var v = document.querySelector('video');
    if (!v) { setTimeout(window.moodaAttach, 500); return; }
    if (v.moodaHooked) return;
    v.moodaHooked = true;
    v.addEventListener('playing', function () { YTWebPlayer.onStateChange(2); });
    v.addEventListener('ended', function () { YTWebPlayer.onStateChange(4); });
    v.addEventListener('error', function () { YTWebPlayer.onStateChange(-1); });
    v.addEventListener('timeupdate', function () {
        YTWebPlayer.onTimeUpdate(Math.floor(v.currentTime * 1000), Math.floor((v.duration || 0) * 1000));
    });
    if (v.paused) v.play();
};
