/*
 * Lets the user pick a subway city from a two-page list and returns the choice to the caller. Page
 * 100 shows seven city rows, a row that opens page 200 and a row that opens a web page. Page 200
 * shows twenty-four city rows and a row back. A city click saves a subway id derived from its page
 * and position under the preferences key UserManualW4 reads, sets the result data to 9 and
 * finishes. Each page's adapter is built once and reused.
 */
package com.privelor.subwaygo;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.privelor.subwaymetro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserManualW5 extends ListActivity {

	int 	itemCount ;
	UserManualW5	self = this;
	/**
	 * The launching intent, later reused as the result intent with its data replaced.
	 */
	Intent 	intent ;
	/**
	 * 100 while the home list is shown, 200 while the second list is shown; onListItemClick reads
	 * positions according to it.
	 */
	int 	pageState = 100;
	/**
	 * Built on first use and kept, so switching pages reuses the rows instead of rebuilding them.
	 */
	SimpleAdapter cityAdapter = null;
	SimpleAdapter foreignAdapter = null;

	private void populateCityList() {
		// Row order matters: onListItemClick turns positions 0 to 6 into subway ids and treats 7
		// and 8 as the page-switch and web-page rows, so inserting a row here shifts all of them.
		if (cityAdapter == null) {
			/* No.1. */
			List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
			itemCount = 6;

			/* No.2.1. */
			Map<String, Object> listItem = new HashMap<String, Object>();
			// Each row's img value is a drawable resource id, which SimpleAdapter sets as the
			// image when the bound view is an ImageView.
			listItem.put("title", getResources().getString(R.string.subw_beijing) );
			listItem.put("infolst", "www.bjsubway.com");
			listItem.put("img", R.drawable.sw_flag_bj);
			listItems.add(listItem);

			/* No.2.2. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_shanghai) );
			listItem.put("infolst", "www.shmetro.com");
			listItem.put("img", R.drawable.sw_flag_sh);
			listItems.add(listItem);

			/* No.2.3. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_shenzhen) );
			listItem.put("infolst", "www.szmc.net");
			listItem.put("img", R.drawable.sw_flag_sz);
			listItems.add(listItem);

			/* No.2.4. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_guangzhou) );
			listItem.put("infolst", "www.gzmtr.com");
			listItem.put("img", R.drawable.sw_flag_gz);
			listItems.add(listItem);
			
			/* No.2.5. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_nanjing) );
			listItem.put("infolst", "www.nj-dt.com");
			listItem.put("img", R.drawable.sw_flag_nj);
			listItems.add(listItem);
			
			/* No.2.6. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_chendu) );
			listItem.put("infolst", "www.cdmetro.cn");
			listItem.put("img", R.drawable.sw_flag_cd);
			listItems.add(listItem);
			
			/* No.2.7. */
			listItem = new HashMap<String, Object>();
			listItem.put("title", getResources().getString(R.string.subw_xian) );
			listItem.put("infolst", "www.xametro.gov.cn");
			listItem.put("img", R.drawable.sw_flag_xa);
			listItems.add(listItem);

			/* No.2.8. */
			listItem = new HashMap<String, Object>();
			// Position 7: opens the second page.
			listItem.put("title", getResources().getString(R.string.subw_more) );
			listItem.put("infolst", "More City Metro");
			listItem.put("img", R.drawable.flag_cn );
			listItems.add(listItem);

			/* No.2.x. */
			listItem = new HashMap<String, Object>();
			// Position 8: shows a toast and opens the web page.
			listItem.put("title", getResources().getString(R.string.about) );
			listItem.put("infolst", getResources().getString(R.string.aboutInfo) );
			listItem.put("img", R.drawable.flag_cn );
			listItems.add(listItem);

			/* No.3. */
			String[] props = new String[] { "title", "infolst", "img" };

			/* No.4. */
			int[] viewIds =  new int[] { R.id.title, R.id.infolst, R.id.img } ;

			// Keys in props match viewIds by index, so title goes to R.id.title, infolst to
			// R.id.infolst and img to R.id.img in each usermanualw2 row.
			cityAdapter = new SimpleAdapter( this
											, listItems
											, R.layout.usermanualw2	/* Cell layout */
											, props
											, viewIds);
		} // End-if cityAdapter

		// This runs on every call, including the return from page 200, so the home list is shown
		// again even when its adapter already existed.
		this.setListAdapter(cityAdapter);
	} /* End of populateCityList() */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so onListItemClick can send the selection back through it.
		intent = this.getIntent();
		intent.getDataString();
		populateCityList();
	} /* End-of-onCreate() */

	@Override
	protected void onListItemClick(ListView l, View view, int position, long id) {
		// City rows are positions 0 to 6 on the home page and 0 to 23 on the second page. The
		// other positions fall to the branches below.
		if ( (pageState == 100 && position < 7 ) || ( pageState == 200 && position < 24 )) {

			// Save the selected city as its subway id
			SharedPreferences.Editor prefs = getSharedPreferences("leeego_cfg", MODE_PRIVATE).edit();
			// Ids run on without a gap across both pages. Home position 3 gives 39440100 + 3 =
			// 39440103. Second-page position 0 gives 39440107, just after the last home city's
			// 39440106, and position 23 gives 39440130.
			int subwayId = 0;
			if (pageState == 100 ) {
				subwayId = 39440100+position;
			}else {
				subwayId = 39440107 + position;
			}
		
			// Stored under subwayid in leeego_cfg, the key UserManualW4 reads in mode 9. Every id
			// here lies inside its 10000000 to 90000000 range, so none is replaced by its default.
			prefs.putInt("subwayid", subwayId);
			// commit writes synchronously, so the value is stored before this activity finishes.
			prefs.commit();
			
			// Return the city-selected result to the caller
			String msg = Integer.toString(9);
			// The result data is the string 9, the mode number under which UserManualW4 loads the
			// subway id and shows a SubwayView.
			intent.setData(Uri.parse(msg));
			// The caller receives RESULT_OK together with the launching intent, which now carries
			// that data.
			setResult(RESULT_OK, intent );
			
			// Ends this activity so the caller gets the result, on either page.
			self.finish();
		}else if ( pageState == 100 && position == 7 ) {
			// Come here when the "more cities" item is clicked

			if (foreignAdapter == null) {
				/* No.1. */
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				itemCount = 6;

				/* No.2.1. */
				Map<String, Object> listItem = new HashMap<String, Object>();
				// Second-page rows start again at position 0, so this row saves 39440107, and the
				// ids rise in list order up to position 23.
				listItem.put("title", getResources().getString(R.string.subw_hongkong) );
				listItem.put("infolst", "Hong Kong Subway");
				listItem.put("img", R.drawable.sw_flag_xa);
				listItems.add(listItem);

				/* No.2.2. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_la) );
				listItem.put("infolst", "Los Angeles Metro");
				listItem.put("img", R.drawable.sw_flag_bj);
				listItems.add(listItem);

				/* No.2.3. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_newyork) );
				listItem.put("infolst", "New York Metro");
				listItem.put("img", R.drawable.sw_flag_sh);
				listItems.add(listItem);

				/* No.2.4. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_washington) );
				listItem.put("infolst", "Washington Metro");
				listItem.put("img", R.drawable.sw_flag_sz);
				listItems.add(listItem);
				
				/* No.2.5. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_busan) );
				listItem.put("infolst", "Busan Metro");
				listItem.put("img", R.drawable.sw_flag_gz);
				listItems.add(listItem);
				
				/* No.2.6. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_seoul) );
				listItem.put("infolst", "Seoul Metro");
				listItem.put("img", R.drawable.sw_flag_nj);
				listItems.add(listItem);
				
				/* No.2.7. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_athens) );
				listItem.put("infolst", "Athens Metro");
				listItem.put("img", R.drawable.sw_flag_cd);
				listItems.add(listItem);
				
				/* No.2.8. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_bangkok) );
				listItem.put("infolst", "Bangkok Metro");
				listItem.put("img", R.drawable.sw_flag_xa);
				listItems.add(listItem);

				/* No.2.9. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_copenha) );
				listItem.put("infolst", "Copenhagen Metro");
				listItem.put("img", R.drawable.flag_cn );
				listItems.add(listItem);

				/* No.2.10. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_istanbul) );
				listItem.put("infolst", "Istanbul Subway");
				listItem.put("img", R.drawable.sw_flag_xa);
				listItems.add(listItem);
				
				/* No.2.11. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_manila));
				listItem.put("infolst", "Manila Metro");
				listItem.put("img", R.drawable.sw_flag_bj);
				listItems.add(listItem);
				
				/* No.2.12. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_rouen) );
				listItem.put("infolst", "Rouen Metro");
				listItem.put("img", R.drawable.sw_flag_sh);
				listItems.add(listItem);
				
				/* No.2.13. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_linlle) );
				listItem.put("infolst", "Lille Metro");
				listItem.put("img", R.drawable.sw_flag_sz);
				listItems.add(listItem);

				/* No.2.14. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_barcelonal) );
				listItem.put("infolst", "Barcelona Metro");
				listItem.put("img", R.drawable.sw_flag_gz);
				listItems.add(listItem);

				/* No.2.15. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_madrid) );
				listItem.put("infolst", "Madrid Metro");
				listItem.put("img", R.drawable.sw_flag_gz);
				listItems.add(listItem);

				/* No.2.16. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_berlin) );
				listItem.put("infolst", "Berlin Metro");
				listItem.put("img", R.drawable.sw_flag_nj);
				listItems.add(listItem);
				
				/* No.2.17. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_koln) );
				listItem.put("infolst", "Koln Metro");
				listItem.put("img", R.drawable.sw_flag_cd);
				listItems.add(listItem);
				
				/* No.2.18. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_hanburg) );
				listItem.put("infolst", "Hamburg Metro");
				listItem.put("img", R.drawable.sw_flag_xa);
				listItems.add(listItem);
				
				/* No.2.19. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_kuala) );
				listItem.put("infolst", "Kuala Metro");
				listItem.put("img", R.drawable.flag_cn );
				listItems.add(listItem);

				/* No.2.20. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_london));
				listItem.put("infolst", "London Metro");
				listItem.put("img", R.drawable.sw_flag_sz);
				listItems.add(listItem);

				/* No.2.21. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_riodela) );
				listItem.put("infolst", "Rio de la Metro");
				listItem.put("img", R.drawable.sw_flag_nj);
				listItems.add(listItem);
				
				/* No.2.22. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_sankt) );
				listItem.put("infolst", "Sankt Petersburg Metro");
				listItem.put("img", R.drawable.sw_flag_cd);
				listItems.add(listItem);
				
				/* No.2.23. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_singapore) );
				listItem.put("infolst", "Singapore Metro");
				listItem.put("img", R.drawable.sw_flag_xa);
				listItems.add(listItem);
				
				/* No.2.24. */
				listItem = new HashMap<String, Object>();
				listItem.put("title", getResources().getString(R.string.subw_tokyo));
				listItem.put("infolst", "Tokyo Metro");
				listItem.put("img", R.drawable.flag_cn );
				listItems.add(listItem);
				
				/* No.2.x. */
				listItem = new HashMap<String, Object>();
				// Position 24: returns to the home page.
				listItem.put("title", getResources().getString(R.string.returnBtn) );
				listItem.put("infolst", getResources().getString(R.string.aboutInfo) );
				listItem.put("img", R.drawable.flag_cn );
				listItems.add(listItem);

				/* No.3. */
				String[] props = new String[] { "title", "infolst", "img" };

				/* No.4. */
				int[] viewIds =  new int[] { R.id.title, R.id.infolst, R.id.img } ;

				// Uses the same bindings and row layout as the home list, so both pages render
				// alike.
				foreignAdapter = new SimpleAdapter( this
						, listItems
						, R.layout.usermanualw2	/* Cell layout */
						, props
						, viewIds);
			} // End-if: foreignAdapter = null;
			
			// From here on, clicks are read against the second list, which pageState 200 records.
			this.setListAdapter(foreignAdapter);

			pageState = 200;
		} else if (pageState == 100 && position == 8) {
			// Position 8 shows a short toast and also opens the fixed web address through an
			// ACTION_VIEW intent.
			Toast.makeText(this, this.getResources().getString(R.string.aboutInfo)
                    , Toast.LENGTH_SHORT).show();

			Uri uri = Uri.parse("http://www.vendor-site.example/");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (pageState == 200 && position == 24) {
				// Reuses the cached home adapter and sets pageState back to 100, so home positions
				// apply again.
				populateCityList();
				pageState = 100;
		}
	} // End of onListItemClick()
} /* End of UserManualW5 */
