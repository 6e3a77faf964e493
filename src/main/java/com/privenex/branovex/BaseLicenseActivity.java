package com.privenex.branovex;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BaseLicenseRetrofitViewModel;
import unnamed.LicenseManager;
import unnamed.LicenseResponse;

/**
 * A screen that checks the editor's licence online before it goes on: the licence server's answer
 * comes through the view model; a granted licence calls onLicenseDone, anything else becomes the
 * view model's fail code (an error text).
 */
public abstract class BaseLicenseActivity extends AppCompatActivity {

    public abstract BaseLicenseRetrofitViewModel getViewModel();

    public abstract void onLicenseDone();

    public LicenseManager getLicenseManager() {
        return LicenseManager.getInstance();
    }

    public void observeViewModel() {
        BaseLicenseRetrofitViewModel model = getViewModel();
        model.getLicenseCheckResultLiveData().observe(this, response -> {
            LicenseResponse body = response.body();
            Integer code = body != null ? body.getResultCode() : null;
            if (code != null && code == 200) {
                getLicenseManager().setLicenseStatus(getBaseContext(), LicenseManager.STATUS_LICENSED);
                onLicenseDone();
            } else {
                model.showFailCode(R.string.license_error_refused);
            }
        });
        model.getResponseCodeLiveData().observe(this, code -> model.showFailCode(R.string.license_error_refused));
        model.getNetworkErrorCodeLiveData().observe(this, code -> model.showFailCode(R.string.license_error_network));
    }
}
