javascript:(function(){var b=document.body;b.style.margin='0';b.style.background='#000';b.style.overflow='hidden';if(window.moodaAttach)window.moodaAttach();})()
