package com.dalreren.perftest
