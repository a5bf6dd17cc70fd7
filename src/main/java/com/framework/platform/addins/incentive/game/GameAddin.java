package com.framework.platform.addins.incentive.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.framework.addin.incentive.ChargeRequest;
import com.game.framework.addin.incentive.IncentiveAddin;
import com.game.framework.addin.incentive.max.AdListener;
import com.game.framework.addin.incentive.max.IncentivizedAd;
import com.game.resources.StringTable;
import com.zenriza.service.charge.ChargeCallback;

import java.io.InputStream;
import java.util.Properties;

/**
 * The incentive add-in: a charge is paid by watching a rewarded video. One charge is pending at a
 * time; its callback hears REWARD_VIDEO_START when the video shows, then CHARGE_SUCCESS or
 * CHARGE_FAILED, on the GL thread.
 */
public class GameAddin extends IncentiveAddin {
    private IncentivizedAd incentivizedAd;
    private ChargeRequest chargeRequest;

    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdStart() {
            answer(REWARD_VIDEO_START, false);
        }

        @Override
        public void onAdEnd(boolean rewarded, boolean clicked) {
            entry.reportingData(StringTable.Strings[StringTable.WATCHEND]);
            answer(rewarded ? CHARGE_SUCCESS : CHARGE_FAILED, true);
        }
    };

    @Override
    public void delayLoad() {
        StringTable.loadStrings();
        final Properties properties = new Properties();
        try {
            InputStream inputStream = ResourceMaster.getResourceAsStream("BNX/", "xqt.E9");
            properties.load(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        entry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                incentivizedAd = new IncentivizedAd(entry, adListener, properties);
            }
        });
    }

    /**
     * Unless autoCharge, the player is asked first; No fails the charge.
     */
    @Override
    public void doCharge(String payCode, String title, String message, ChargeCallback chargeCallback,
                         int payType, Object object, boolean autoCharge) {
        chargeRequest = newRequest(payType, object, chargeCallback);
        chargeRequest.payCode = payCode;
        chargeRequest.title = title;
        chargeRequest.message = message;
        if (autoCharge) {
            watch();
            return;
        }
        final ChargeRequest request = chargeRequest;
        entry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                entry.reportingData(StringTable.Strings[StringTable.SHOWCHARGEDIALOG], request.payCode);
                new AlertDialog.Builder(entry).setTitle(request.title).setMessage(request.message)
                        .setCancelable(false)
                        .setPositiveButton(StringTable.Strings[StringTable.YES], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                watch();
                            }
                        })
                        .setNegativeButton(StringTable.Strings[StringTable.NO], new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(CHARGE_FAILED, true);
                            }
                        }).show();
            }
        });
    }

    private void watch() {
        if (!watchIncentivizedAd()) {
            answer(CHARGE_FAILED, true);
        }
    }

    private boolean watchIncentivizedAd() {
        entry.reportingData(StringTable.Strings[StringTable.WATCHINCENTIVIZEDAD]);
        return incentivizedAd != null && incentivizedAd.watch();
    }

    @Override
    public boolean watchIncentivizedAds(String placement, int type, Object object, ChargeCallback chargeCallback) {
        chargeRequest = newRequest(type, object, chargeCallback);
        chargeRequest.payCode = placement;
        if (watchIncentivizedAd()) {
            return true;
        }
        chargeRequest = null;
        return false;
    }

    @Override
    public boolean watchIncentivizedAds(String placement, int type, Object object, ChargeCallback chargeCallback,
                                        Object... params) {
        return watchIncentivizedAds(placement, type, object, chargeCallback);
    }

    @Override
    public boolean incentivizedAdIsReady() {
        return incentivizedAd != null && incentivizedAd.isReady();
    }

    private static ChargeRequest newRequest(int payType, Object object, ChargeCallback chargeCallback) {
        ChargeRequest request = new ChargeRequest();
        request.payType = payType;
        request.obj = object;
        request.chargeCallback = chargeCallback;
        return request;
    }

    /**
     * Posts code to the pending request's callback on the GL thread; a final answer ends the
     * request.
     */
    private void answer(final int code, boolean last) {
        final ChargeRequest request = chargeRequest;
        if (request == null) {
            return;
        }
        if (last) {
            chargeRequest = null;
            entry.reportingData(StringTable.Strings[code == CHARGE_SUCCESS ? StringTable.PAYSUSSESS : StringTable.PAYFAILED],
                    request.payCode);
        }
        if (request.chargeCallback != null) {
            entry.postRunnable(new Runnable() {
                @Override
                public void run() {
                    request.chargeCallback.receiveChargeResult(request.payType, code, request.obj);
                }
            });
        }
    }

    @Override
    public String getInterfaceKeyName() {
        return null;
    }

    @Override
    public void dispose() {
        if (incentivizedAd != null) {
            incentivizedAd.dispose();
            incentivizedAd = null;
        }
        chargeRequest = null;
    }
}
