// Stand-in for the Tencent OCR SDK (com.tencent.cloud.huiyansdkocr): the "camera" screen; the ID card's name and
// 18-character number are typed in, and the card's birth date (characters 7-14) and sex (17th digit odd = 男) are
// read from the number.
package com.tencent.cloud.huiyansdkocr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.util.Locale;

public class OcrCardActivity extends Activity {
    private EditText name;
    private EditText number;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint("Name on the ID card");
        number = new EditText(this);
        number.setHint("ID card number (18 characters)");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> submit());
        layout.addView(name);
        layout.addView(number);
        layout.addView(ok);
        setContentView(layout);
    }

    private void submit() {
        String cardName = name.getText().toString().trim();
        String cardNum = number.getText().toString().trim().toUpperCase(Locale.ROOT);
        if (cardName.isEmpty()) {
            name.setError("Required");
            return;
        }
        if (!cardNum.matches("\\d{17}[\\dX]")) {
            number.setError("17 digits and a digit or X");
            return;
        }
        EXIDCardResult card = new EXIDCardResult();
        card.name = cardName;
        card.cardNum = cardNum;
        card.birth = cardNum.substring(6, 14);
        card.sex = (cardNum.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        done = true;
        finish();
        WbCloudOcrSDK.getInstance().finish(card, WbCloudOcrSDK.CODE_SUCCESS, "success");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!done && isFinishing()) {
            WbCloudOcrSDK.getInstance().finish(null, WbCloudOcrSDK.CODE_CANCEL, "user cancelled");
        }
    }
}
