package com.galmeto.pinsa.ui.dialog
