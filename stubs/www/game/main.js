// boots the game: loads its code, which the app serves from the hot-update cache
var s = document.createElement('script');
s.src = 'js/game.js';
document.body.appendChild(s);
