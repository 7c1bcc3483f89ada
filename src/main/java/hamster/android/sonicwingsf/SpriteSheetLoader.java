/*
 * Loads a sprite set from two asset files under img/: the .img file supplies sheets of sprite
 * frames, groups of hit rectangles and optional launch points, and the .dat file supplies frames
 * that link each entry to one sheet and at most one strike group by id. Both files are read whole
 * into a byte array and walked by searching for tag strings with Logger.indexAfterTag, with
 * big-endian counts read after each tag. The constructor parses the .img file first because the
 * .dat lookups resolve against its arrays; release() later clears the array slots.
 */
package hamster.android.sonicwingsf;

import android.content.res.AssetManager;

import java.io.DataInputStream;

public final class SpriteSheetLoader {
	/**
	 * Filled by loadImgFile; each frame is matched to one of these by sheetId.
	 */
	private EntryBlock[] sheets = null;
	private StrikeGroup[] strikes = null;
	public PhaseData[] frames = null;
	/**
	 * Stays null when the .img file has no LAUNCH block.
	 */
	public ShortPoint[] launches = null;

	public SpriteSheetLoader(String basename) {
		int datlen;	//データファイルの作業用
		int idx;	//データファイルの作業用
		int num;	//データファイルの作業用(フレーム数)
		int n, t,m;
		byte[] work;	//データファイル作業用配列
		DataInputStream fis;
		Logger.log("load_img_info : "+basename+" start");

		// Must run before the .dat parsing below, which searches sheets and strikes by id.
		loadImgFile(basename);
		try {
			AssetManager asset = GameState.getContext().getResources().getAssets();
			fis = new DataInputStream(asset.open("img/"+basename + ".dat"));
			datlen = fis.available();// ファイルサイズを取得
			work = new byte[datlen];
			fis.readFully(work);
			fis.close();
			idx = Logger.indexAfterTag(work, "IMAGE", 0);
			// Two bytes read as an unsigned big-endian count; bytes 0x01 and 0xFF give (1 << 8) +
			// 255 = 511.
			num = ((work[idx++] + 256) % 256 << 8) + (work[idx++] + 256) % 256;// フレーム数
			this.frames = new PhaseData[num];// フレームデータ配列を確保
			for (t = 0; t < num; t++) {
				// "dIMAGE"を探す
				idx=Logger.indexAfterTag(work, "dIMAGE",idx);
				this.frames[t] = new PhaseData();
				this.frames[t].id = (work[idx++] << 8) + work[idx++];
				n = (work[idx++] << 8) + work[idx++];// img_index
				// Linear search by sheetId; when nothing matches, the loop ends with m equal to
				// the length, which the next test logs, and the frame's sheet is left unassigned.
				for (m = 0; m < this.sheets.length; m++) {// img_indexから一致する削り出し情報を見つける
					if (n == this.sheets[m].sheetId) {// img_indexが一致する？
						this.frames[t].sheet = this.sheets[m];// イメージ画像情報へのポインタ格納(共用)
						break;
					}
				}
				if (m == this.sheets.length) {// 対応する画像がない
					Logger.log("img_index:" + n
							+ " \ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\u7e67\ufffd\uff7d\u6258\uff7f\uff7d\ufffd\uff7f\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\u9af4\u96e3\uff7d\uff64\ufffd\uff7d\ufffd\uff78");
				}

				n = (work[idx++] << 8) + work[idx++];// str_index取得
				// ヒットエリア情報を取得
				// (取得してヒットエリア情報へのポインタを設定する)
				this.frames[t].strikes = null;
				// A negative strike index leaves the frame with no strike group.
				if (n >= 0) {
					for (m = 0; m < this.strikes.length; m++) {// str_indexから一致するヒットエリア情報を見つける
						if (n == this.strikes[m].id) {
							this.frames[t].strikes = this.strikes[m];
							break;
						}
					}
					if (m == this.strikes.length) {// 該当データが無い
						Logger.log("str_index:" + n
								+ " \ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\u7e67\ufffd\uff7d\u6258\uff7f\uff7d\ufffd\uff7f\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\ufffd\uff7d\u9af4\u96e3\uff7d\uff64\ufffd\uff7d\ufffd\uff78");
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends parsing: frames built so far are kept and the remaining slots
			// stay null.
			Logger.log("load_dat_info :" + e);
		}
		Logger.log("load_img_info : "+basename+" end");
		return;
	}

	/**
	 * 画像ファイルを読み込み、SpriteSheetLoaderのデータを設定する。
	 * 
	 * @param basename
	 *            ファイルのベース名
	 */
	private void loadImgFile(String basename) {
		/*
		 * ファイルを読み込む。
		 */
		int datlen;	//データファイルの作業用
		int idx;	//データファイルの作業用
		int num;	//データファイルの作業用
		int n, t,m;
		byte[] work;	//データファイル作業用配列
		DataInputStream fis;
		try {
			AssetManager asset = GameState.getContext().getResources().getAssets();
			fis = new DataInputStream(asset.open("img/"+basename + ".img"));
			datlen = fis.available();// ファイルサイズを取得
			work = new byte[datlen];
			fis.readFully(work);
			fis.close();
			// Sheet count comes from the first two bytes, so tag searches start at offset 2.
			num = ((work[0] + 256) % 256 << 8) + (work[1] + 256) % 256;// シートカウント読み込み
			this.sheets = new EntryBlock[num];// シート保管用構造体確保
			int start = 2;
			for (n = 0; n < this.sheets.length; n++) {// シート数分ループ
				this.sheets[n] = new EntryBlock();
				idx=Logger.indexAfterTag(work, "SHEET",start);
				this.sheets[n].sheetId = work[idx++];// フレームカウントのコピー
				// The entry count is a single unsigned byte, so a sheet holds 0 to 255 entries.
				num=(work[idx++] + 256) % 256;
				start = idx;
				this.sheets[n].entries=new SpriteFrame[num];// フレーム情報用バッファ確保
				for (int p = 0; p < num; p++) {
					// dSHEET情報を読み込む
					start=Logger.indexAfterTag(work, "dSHEET",start);
					// Each search starts from the previous tag's position, so entries are read in
					// file order.
					this.sheets[n].entries[p] = new SpriteFrame(work,start);
				}
			}


			// The END tag after the last sheet is followed by the two-byte strike-group count.
			idx = Logger.indexAfterTag(work, "END", start);
			num = ((work[idx++] + 256) % 256 << 8) + (work[idx++] + 256) % 256;// ヒットエリア数
			this.strikes = new StrikeGroup[num];// 構造体確保
			start=idx;
			for (t = 0; t < this.strikes.length; t++) {// ヒットエリア数分ループ
				this.strikes[t] = new StrikeGroup();
				idx=Logger.indexAfterTag(work, "STRIKE",start);
				this.strikes[t].id = work[idx++];// フレームIDの取り出し
				num = (work[idx++] + 256) % 256;// エリア数
				start = idx;
				this.strikes[t].entries = new ShortRect[num];
				// ヒットエリア情報読み込み
				for (m = 0; m < num; m++) {
					// dSTRIKE情報を読み込み
					start=Logger.indexAfterTag(work, "dSTRIKE",start);
					this.strikes[t].entries[m] = new ShortRect(work,start);
				}
			}
			//strikeの次にendがあるので読み飛ばす。

			start=Logger.indexAfterTag(work, "END", start);
			idx=Logger.indexAfterTag(work, "LAUNCH", start);

			// A position at or past the end of the buffer is treated as a missing LAUNCH block.
			if (idx >= work.length) {
				Logger.log("NO LAUNCH");
				this.launches = null;
			}else{
				num=((work[idx++] + 256) % 256 << 8) + (work[idx++] + 256) % 256;
				this.launches=new ShortPoint[num];
				for(n=0;n<num;n++){
					idx=Logger.indexAfterTag(work, "dLAUNCH", idx);
					this.launches[n]=new ShortPoint(work,idx);
				}
			}
		} catch (Exception e) {
			Logger.log("load_img_file :" + e);
		}
		return;
	}

	/**
	 * データを解放する
	 */
	public final void release() {
		// Only the slots are set to null; the arrays keep their lengths, so the public frames and
		// launches arrays are still non-null after release.
		if (this.sheets != null) {
			for (int index = 0, length = this.sheets.length; index < length; index++) {
				this.sheets[index] = null;
			}
		}
		if (this.strikes != null) {
			for (int index = 0, length = this.strikes.length; index < length; index++) {
				this.strikes[index] = null;
			}
		}
		if (this.frames != null) {
			for (int index = 0, length = this.frames.length; index < length; index++) {
				this.frames[index] = null;
			}
		}
		if (this.launches != null) {
			for (int index = 0, length = this.launches.length; index < length; index++) {
				this.launches[index] = null;
			}
		}
		return;
	}
}
