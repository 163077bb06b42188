package com.talverex.mooc.activity.player;
