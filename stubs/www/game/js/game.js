// stand-in game code: asks the shell to log in, and shows the passport it answers
function loginSuccess(data) {
    console.log('logged in as ' + data.toGameInfo.passport);
}
NativeOcClass.action('report', 'game_start');
NativeOcClass.action('login', '');
